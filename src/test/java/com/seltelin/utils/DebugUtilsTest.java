package com.seltelin.utils;

import static org.junit.Assert.*;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

public class DebugUtilsTest {

	@Test
	public void dumpParametersEscapesHtml() throws Exception {
		final Map params = new HashMap();
		params.put("b<key>", new String[] { "x&y", "\"q'" });
		params.put("a", new String[] { "plain" });
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { HttpServletRequest.class }, (p, m, a) -> {
					if (m.getName().equals("getParameterNames")) {
						return Collections.enumeration(params.keySet());
					}
					return params.get(a[0]);
				});
		final StringWriter text = new StringWriter();
		HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { HttpServletResponse.class }, (p, m, a) -> new PrintWriter(text, true));

		DebugUtils.dumpParameters(request, response);

		String out = text.toString();
		assertTrue(out, out.indexOf("<b> a = </b>plain") < out.indexOf("<b> b&lt;key&gt; = </b>x&amp;y"));
		assertTrue(out, out.contains(", &quot;q&#39;"));
	}
}
