package com.seltelin.smc;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SmcAlertMatrixTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void savedMatrixLoadsBack() throws Exception {
		String path = new File(folder.getRoot(), "alerts.properties").getPath();
		SmcAlertMatrix m = new SmcAlertMatrix(path);
		assertTrue(new File(path).exists());
		m.setEmail1Address("ops@example.org");
		m.setPager2("pager@example.org");
		m.setSnmpHosts("127.0.0.1;127.0.0.2");
		m.setHardwareEvents(new EventCategory(true, false, false, true, false, 2));
		m.setPerformanceEvents(new EventCategory(false, true, false, false, true, 5));
		m.setPetEvents(new EventCategory(false, false, true, false, false, 1));
		m.saveConfig();

		SmcAlertMatrix back = new SmcAlertMatrix(path);
		assertEquals("ops@example.org", back.getEmail1Address());
		assertEquals("pager@example.org", back.getPager2());
		assertEquals("127.0.0.1;127.0.0.2", back.getSnmpHosts());
		assertEquals("true,false,false,true,false", EventCategory.EventCategoryToString(back.getHardwareEvents()));
		assertEquals("false,true,false,false,true", EventCategory.EventCategoryToString(back.getPerformanceEvents()));
		assertTrue(back.getPetEvents().isShortMail1());
		assertFalse(back.getNetworkEvents().isMail1());
		assertEquals(5, back.getPerformanceEvents().getId());
	}

	@Test(expected = IllegalArgumentException.class)
	public void categoryWithWrongFieldCountIsRefused() throws Exception {
		File f = new File(folder.getRoot(), "bad.properties");
		FileWriter w = new FileWriter(f);
		w.write("alerts.event.category.hardware=true,false\n");
		w.close();
		new SmcAlertMatrix(f.getPath());
	}
}
