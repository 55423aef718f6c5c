package com.seltelin.smctest;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ResourceTestTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private void write(String name, String text) throws Exception {
		FileWriter w = new FileWriter(new File(folder.getRoot(), name));
		w.write(text);
		w.close();
	}

	private String run() {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try {
			ResourceTest.main(new String[] { folder.getRoot().getPath() + "/" });
		} finally {
			System.setOut(old);
		}
		return buf.toString();
	}

	@Test
	public void reportsMissingKeyAndPlaceholderMismatch() throws Exception {
		String base = "greeting=Hello {0}\nfarewell=Bye\n";
		write("Resources.properties", base);
		write("Resources_cn.properties", base);
		write("Resources_de.properties", "greeting=Hallo\nfarewell=Tschuess\n");
		write("Resources_pt.properties", base);
		write("Resources_ru.properties", "greeting=Privet {0}\n");
		write("Resources_uk.properties", base);
		String out = run();
		assertTrue(out, out.contains("Missing: farewell"));
		assertTrue(out, out.contains("Mismatch in greeting"));
		assertTrue(out, out.contains("Test Failed"));
	}

	@Test
	public void missingFileStopsLoading() throws Exception {
		write("Resources.properties", "a=b\n");
		String out = run();
		assertFalse(out, out.contains("Test Passed"));
	}
}
