package com.seltelin.ipmi;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.seltelin.data.SelEntries;
import com.seltelin.data.SelInfo;
import com.seltelin.data.SelRecord;
import com.seltelin.smctest.IpmiOverLanTest;

/** IPMIOverLAN against the stand-in BMC (ipmi_sim on stubs/bmc) on 127.0.0.62:623; needs root. */
public class IPMIOverLANTest {

	static final String ADDR = "127.0.0.62";

	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();
	static Process sim;
	IPMIOverLAN ipmi;

	static IPMIOverLAN lan(String addr, String password) {
		return new IPMIOverLAN(new Bmc(343, 0, 0, 0, 0, 0, 0, 0, "ipmiusr", password, addr));
	}

	@BeforeClass
	public static void startBmc() throws Exception {
		File conf = new File(dir.getRoot(), "lan.conf");
		String text = new String(Files.readAllBytes(new File("stubs/bmc/lan.conf").toPath()));
		Files.write(conf.toPath(), text.replace("127.0.0.1", ADDR).getBytes());
		ProcessBuilder pb = new ProcessBuilder("ipmi_sim", "-c", conf.getPath(), "-f", "stubs/bmc/bmc.emu", "-n", "-p");
		pb.environment().put("BMC_STATE", dir.getRoot().getPath());
		sim = pb.redirectErrorStream(true).redirectOutput(new File(dir.getRoot(), "log")).start();
		for (int i = 0; i < 50; i++) {	// until it answers
			IPMIOverLAN l = lan(ADDR, "test");
			int rc = l.Connect();
			l.FinalizeIPMI();
			if (rc == 0) break;
			Thread.sleep(100);
		}
	}

	@AfterClass
	public static void stopBmc() throws Exception {
		sim.destroy();
		sim.waitFor();
	}

	@Before
	public void connect() {
		ipmi = lan(ADDR, "test");
		assertEquals(0, ipmi.Connect());
	}

	@After
	public void close() {
		ipmi.FinalizeIPMI();
	}

	@Test
	public void chassisPowerAndIdentify() {
		assertEquals(0, ipmi.ChassisPowerOff());
		assertFalse(ipmi.GetChassisStatus().getPowerState(1));
		assertEquals(0, ipmi.ChassisPowerOn());
		ChassisStatus cs = ipmi.GetChassisStatus();
		assertTrue(cs.getPowerState(1));
		assertTrue(cs.getChassisState(15) && cs.getRestorePolicy(0) && !cs.getRestorePolicy(64));
		assertEquals(0, ipmi.ChassisReset());
		assertEquals(0, ipmi.ChassisIdentify());
	}

	@Test
	public void selInfoEntriesAndClear() {
		SelInfo info = ipmi.GetSystemEventLogInfo();
		assertEquals("1.5", info.getVersionString());
		assertEquals(3, info.getNumEntries());
		SelEntries all = ipmi.GetSystemEventLogEntries(0);
		assertEquals(3, all.getNumRecords());
		assertFalse(all.hasMoreRecords());
		SelRecord second = (SelRecord) all.getRecords().get(1);
		assertEquals(4, second.getSensorType());	// fan
		assertEquals(0x40, second.getSensorNumber());
		SelEntries rest = ipmi.GetSystemEventLogEntries(second.getRecordId());
		assertEquals(2, rest.getNumRecords());
		assertEquals(5, ((SelRecord) rest.getRecords().get(1)).getSensorType());
		assertEquals(0, ipmi.SELClear());
		assertEquals(0, ipmi.GetSystemEventLogInfo().getNumEntries());
		assertEquals(new ArrayList(), ipmi.GetSystemEventLogEntries(0).getRecords());
	}

	@Test
	public void wrongPasswordAndNoBmc() {
		assertTrue(lan(ADDR, "wrong").Connect() != 0);
		assertTrue(lan("127.0.0.63", "test").Connect() < 0);
		assertNull(lan("127.0.0.63", "test").GetChassisStatus());
		IPMIOverLAN unresolved = lan("[bmc", "test");
		assertEquals(-1, unresolved.Connect());
		assertEquals(-1, unresolved.ChassisIdentify());
	}

	@Test
	public void menuConnectsAndShowsStatusAndSelInfo() {
		final String[] lines = { "1", "3", "1", "0", "5", "4", "1", "0", "0" };
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setIn(new InputStream() {	// one line a read, as a person types
			int i;
			public int read() {
				return -1;
			}
			public int read(byte[] b, int off, int len) {
				byte[] l = ((i < lines.length ? lines[i++] : "0") + "\n").getBytes();
				System.arraycopy(l, 0, b, off, l.length);
				return l.length;
			}
		});
		System.setOut(new PrintStream(buf));
		try {
			IpmiOverLanTest.main(new String[] { ADDR, "343", "ipmiusr", "test" });
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		String s = buf.toString();
		assertTrue(s, s.contains("Power Restore Policy:") && s.contains("Normal."));
		assertTrue(s, s.contains("Packet trace on") && s.contains("06 00 ff 07"));
		assertTrue(s, s.contains("selinfo_version_string: 1.5"));
		assertFalse(s, s.contains("returned") || s.contains("Exception"));
	}
}
