package com.seltelin.agent;

import static org.junit.Assert.*;

import agent.StubAgent;

import com.seltelin.smc.BulkAddJob;
import com.seltelin.utils.AddressFormat;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;

/** Resources, sensors, software, storage and RAID through the agent classes against the stand-in agent. */
public class AgentOperationsTest {

	private StubAgent stub;

	private String start(String address) throws IOException {
		Properties state = new Properties();
		FileInputStream in = new FileInputStream("stubs/agent/agent.properties");
		state.load(in);
		in.close();
		state.setProperty("agent.address", address);
		stub = new StubAgent(state);
		stub.start();
		return address;
	}

	@After
	public void stop() {
		if (stub != null) {
			stub.close();
		}
	}

	private static AlertItem item(ResourceCollection c, int group, int instance) {
		return (AlertItem) ((ResourceGroup) c.getResourceGroups().get(group)).getInstances().get(instance);
	}

	@Test
	public void resourcesAllAndFilteredAndSave() throws Exception {
		String agent = start("127.0.0.31");
		ResourceCollection all = new ResourceCollection(agent);
		assertEquals(12, all.getResourceGroups().size());
		Class[] kinds = { Sensor.class, Sensor.class, Sensor.class, BinarySensor.class, RedundancySensor.class,
				ThresholdSensor.class, ThresholdSensor.class, ThresholdSensor.class, LogicalDisk.class,
				LogicalSensor.class, NetworkAdapter.class, LabelItem.class };
		for (int i = 0; i < kinds.length; i++) {
			assertSame(kinds[i], item(all, i, 0).getClass());
		}
		assertEquals(Integer.valueOf(47), ((Sensor) item(all, 0, 0)).getValue(7));
		assertNull(((Sensor) item(all, 0, 1)).getValue(0));
		NetworkAdapter nic = (NetworkAdapter) item(all, 10, 1);
		assertEquals("198.51.100.77", ((NetworkAddress) nic.getIpv4Addresses().get(0)).getAddress());
		assertEquals(1, ((LabelItem) item(all, 11, 0)).getLogicalDrives().size());

		ResourceCollection cpu = new ResourceCollection(agent, new int[] { 256, 1792 });
		assertEquals(2, cpu.getResourceGroups().size());
		assertEquals(95, item(cpu, 0, 0).getThreshold());
		stub.getProperties().setProperty("resource.groups.5.instances.0.threshold", "50");
		cpu.save();
		assertEquals("95", stub.getProperties().getProperty("resource.groups.5.instances.0.threshold"));
	}

	@Test
	public void restoresThresholds() throws Exception {
		String agent = start("127.0.0.32");
		new ThresholdRestorer(agent);
		assertEquals(80, item(new ResourceCollection(agent, 256), 0, 0).getThreshold());
		assertEquals(Integer.valueOf(65), ((Sensor) item(new ResourceCollection(agent, 1), 0, 0)).getValue(3));
	}

	@Test
	public void reArmsChassisSensor() throws Exception {
		String agent = start("127.0.0.33");
		new ChassisReset(agent, 10);
		BinarySensor chassis = (BinarySensor) item(new ResourceCollection(agent, 5), 0, 0);
		assertEquals(Integer.valueOf(0), chassis.getValue(7));
		assertEquals(6, chassis.getHealth());
		try {
			new ChassisReset(agent, 99);
			fail("unknown sensor re-armed");
		} catch (IOException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("99"));
		}
	}

	@Test
	public void softwareStopProcessAndServiceControl() throws Exception {
		String agent = start("127.0.0.34");
		ProcessListReader software = new ProcessListReader(agent);
		assertEquals(5, software.getProcesses().size());
		assertEquals(4, software.getServices().size());
		assertEquals("SQL Server 2000", ((Application) software.getApplications().get(0)).getDescription());
		ProcessInfo sql = (ProcessInfo) software.getProcesses().get(3);
		assertEquals("sqlservr.exe", sql.getName());
		sql.stopProcess(agent);
		ArrayList left = new ProcessListReader(agent).getProcesses();
		assertEquals(4, left.size());
		assertEquals(1876, ((ProcessInfo) left.get(3)).getId());

		ServiceControl web = new ServiceControl("W3SVC");
		web.start(agent);
		assertEquals("Running", web.getState());
		assertTrue(web.getPid() > 0);
		web.stop(agent);
		assertEquals("Stopped", web.getState());
		web.disable(agent);
		assertEquals("Disabled", web.getStartType());
		try {
			web.start(agent);
			fail("disabled service started");
		} catch (IOException e) {
			assertTrue(e.getMessage().contains("disabled"));
		}
		web.enable(agent);
		assertEquals("Automatic", web.getStartType());
		ServiceControl spooler = new ServiceControl("Print Spooler", false);
		spooler.queryInfo(agent);
		assertEquals("Spooler", spooler.getName());
		assertEquals(1204, spooler.getPid());
	}

	@Test
	public void unknownProcessAndServiceAreErrors() throws Exception {
		String agent = start("127.0.0.35");
		try {
			new ProcessInfo(99999, 0, (byte) 0).stopProcess(agent);
			fail("unknown process stopped");
		} catch (IOException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("99999"));
		}
		try {
			new ServiceControl("NoSuchService").stop(agent);
			fail("unknown service stopped");
		} catch (IOException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("NoSuchService"));
		}
	}

	@Test
	public void storage() throws Exception {
		StorageInventory storage = new StorageInventory(start("127.0.0.36"));
		assertEquals("Stub Storage Inc.", ((StorageController) storage.getControllers().get(0)).getManufacturer());
		assertEquals("E:", ((RemovableDevice) storage.getRemovableDevices().get(1)).getName());
	}

	@Test
	public void raidConfigurationAndOperations() throws Exception {
		String agent = start("127.0.0.37");
		LabelItem raid = (LabelItem) item(new ResourceCollection(agent, 2048), 0, 0);
		raid.loadConfiguration(agent);
		assertEquals(5, raid.getPhysicalDisks().size());
		((PhysicalDisk) raid.getPhysicalDisks().get(2)).select();
		((PhysicalDisk) raid.getPhysicalDisks().get(3)).select();
		raid.createPhysicalArray(agent);
		assertEquals(2, raid.getPhysicalArrays().size());
		PhysicalArray array = (PhysicalArray) raid.getPhysicalArrays().get(1);
		assertEquals(35003, array.getRaidCapacities()[1]);
		assertEquals(-1, array.getRaidCapacities()[14]);
		array.setRaidLevel(1);
		array.setCapacity(30000);
		array.setStripeSize(2);
		array.setCachingState(1);
		raid.createLogicalDrive(agent, 1);
		RaidSet drive = (RaidSet) raid.getLogicalDrives().get(1);
		assertEquals(30000L * 1048576, drive.getCapacity());
		assertEquals(64, drive.getStripeSize());
		try {
			raid.deletePhysicalArray(agent, 1);
			fail("array with a drive deleted");
		} catch (IOException expected) {
		}
		raid.deleteLogicalDrive(agent, 1);
		raid.deletePhysicalArray(agent, 1);
		assertEquals(1, raid.getPhysicalArrays().size());
		assertEquals(-1, ((PhysicalDisk) raid.getPhysicalDisks().get(2)).getPhysicalArray());

		raid.addGlobalHotSpare(agent, 2);
		assertEquals(2, ((PhysicalDisk) raid.getPhysicalDisks().get(2)).getStatus());
		raid.removeGlobalHotSpare(agent, 2);
		assertEquals(0, ((PhysicalDisk) raid.getPhysicalDisks().get(2)).getStatus());
		raid.startRebuild(agent, 1);
		assertEquals(4, ((PhysicalDisk) raid.getPhysicalDisks().get(1)).getStatus());
		assertEquals("Rebuilding", ((RaidSet) raid.getLogicalDrives().get(0)).getStatusDescription(3));
		assertEquals(3, ((RaidSet) raid.getLogicalDrives().get(0)).getStatus());
	}

	@Test
	public void raidControllerNotFound() throws Exception {
		String agent = start("127.0.0.38");
		LabelItem raid = (LabelItem) item(new ResourceCollection(agent, 2048), 0, 0);
		stub.getProperties().setProperty("raid.instanceId", "3");
		try {
			raid.loadConfiguration(agent);
			fail("operation on a controller the agent does not have");
		} catch (IOException e) {
			assertEquals("No RAID controller 0", e.getMessage());
		}
	}

	@Test
	public void bulkAddJobRange() {
		BulkAddJob job = new BulkAddJob("192.0.2.250", "192.0.3.4", "Lab", "Web");
		assertTrue(job.validateIPAddressRange());
		assertEquals(11, job.getNumSystems());
		assertEquals("192.0.2.250", AddressFormat.toIpString(job.getStartIPInt()));
		assertEquals("192.0.3.4", AddressFormat.toIpString(job.getEndIPInt()));
		assertFalse(new BulkAddJob("192.0.3.4", "192.0.2.250", "", "").validateIPAddressRange());
		assertFalse(new BulkAddJob("192.0.2.1", "192.0.2.256", "", "").validateIPAddressRange());
		assertFalse(new BulkAddJob("10.0.0.0", "10.1.0.0", "", "").validateIPAddressRange());
	}
}
