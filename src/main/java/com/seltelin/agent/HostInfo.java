package com.seltelin.agent;

import com.seltelin.packet.SmcpPacket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

/**
 * What an agent reports of its system (memory figures in MB, clock speed in MHz), with the asset data it lets you set.
 */
public class HostInfo extends AgentData {

	private String agent;

	public HostInfo(String agent) throws IOException {
		super(SmcpRequest.send(agent, SmcpPacket.GET_SYSTEM), new Properties(), "system.");
		this.agent = agent;
	}

	public String getWindowsLogin() {
		return text("windowsLogin");
	}

	public String getUsername() {
		return text("username");
	}

	public String getWorkgroup() {
		return text("workgroup");
	}

	public String getMachineName() {
		return text("machineName");
	}

	public String getMachineManufacturer() {
		return text("machineManufacturer");
	}

	public String getMachineModel() {
		return text("machineModel");
	}

	public String getOsVersion() {
		return text("osVersion");
	}

	public String getOsRevision() {
		return text("osRevision");
	}

	public String getOsServicePackLevel() {
		return text("osServicePackLevel");
	}

	public String getBoardManufacturer() {
		return text("boardManufacturer");
	}

	public String getBoardModel() {
		return text("boardModel");
	}

	public String getBoardSerialNumber() {
		return text("boardSerialNumber");
	}

	public String getBoardChipsets() {
		return text("boardChipsets");
	}

	public String getSensorChips() {
		return text("sensorChips");
	}

	public String getBiosVendor() {
		return text("biosVendor");
	}

	public String getBiosRevision() {
		return text("biosRevision");
	}

	public String getBiosReleaseDate() {
		return text("biosReleaseDate");
	}

	public String getSmbiosRevision() {
		return text("smbiosRevision");
	}

	public String getBmcRevision() {
		return text("bmcRevision");
	}

	public String getProcessorManufacturer() {
		return text("processorManufacturer");
	}

	public String getProcessorModel() {
		return text("processorModel");
	}

	public int getProcessorClockSpeed() {
		return number("processorClockSpeed");
	}

	public int getLogicalCpuCount() {
		return number("logicalCpuCount");
	}

	public int getTotalPhysicalMemory() {
		return number("totalPhysicalMemory");
	}

	public int getAvailablePhysicalMemory() {
		return number("availablePhysicalMemory");
	}

	public int getTotalVirtualMemory() {
		return number("totalVirtualMemory");
	}

	public int getAvailableVirtualMemory() {
		return number("availableVirtualMemory");
	}

	public int getPageFileSize() {
		return number("pageFileSize");
	}

	public int getPageFileAvailable() {
		return number("pageFileAvailable");
	}

	public int getMaxMemoryCapacity() {
		return number("maxMemoryCapacity");
	}

	public int getMaxMemorySlots() {
		return number("maxMemorySlots");
	}

	public int getVideoMemory() {
		return number("videoMemory");
	}

	public String getVideoModel() {
		return text("videoModel");
	}

	public String getVideoDescription() {
		return text("videoDescription");
	}

	public String getVideoDriver() {
		return text("videoDriver");
	}

	public String getSmaVersion() {
		return text("smaVersion");
	}

	public String getLocation() {
		return text("location");
	}

	public String getFunction() {
		return text("function");
	}

	public String getOwner() {
		return text("owner");
	}

	public String getAssetNumber() {
		return text("assetNumber");
	}

	public String getAssetDate() {
		return text("assetDate");
	}

	public String getAssetValue() {
		return text("assetValue");
	}

	public String getMonitorName() {
		return text("monitorName");
	}

	public String getMonitorSerialNumber() {
		return text("monitorSerialNumber");
	}

	public boolean supportsPowerManagement() {
		return flag("supportsPowerManagement");
	}

	public boolean supportsScheduler() {
		return flag("supportsScheduler");
	}

	public ArrayList getMemoryModules() {
		ArrayList list = new ArrayList();
		for (int i = 0; i < count("memoryModules"); i++) {
			list.add(new MemoryModule(data, item("memoryModules", i)));
		}
		return list;
	}

	public ArrayList getSlots() {
		ArrayList list = new ArrayList();
		for (int i = 0; i < count("slots"); i++) {
			list.add(new Slot(data, item("slots", i)));
		}
		return list;
	}

	public ArrayList getUsbPorts() {
		ArrayList list = new ArrayList();
		for (int i = 0; i < count("usbPorts"); i++) {
			list.add(new UsbDevice(data, item("usbPorts", i)));
		}
		return list;
	}

	public ArrayList getSerialPorts() {
		ArrayList list = new ArrayList();
		for (int i = 0; i < count("serialPorts"); i++) {
			list.add(new SerialPort(data, item("serialPorts", i)));
		}
		return list;
	}

	public void setLocation(String location) {
		set("location", location);
	}

	public void setFunction(String function) {
		set("function", function);
	}

	public void setOwner(String owner) {
		set("owner", owner);
	}

	public void setAssetNumber(String assetNumber) {
		set("assetNumber", assetNumber);
	}

	public void setAssetDate(String assetDate) {
		set("assetDate", assetDate);
	}

	public void setAssetValue(String assetValue) {
		set("assetValue", assetValue);
	}

	/** Writes the asset data set since the read to the agent. */
	public void save() throws IOException {
		write(agent, SmcpPacket.SET_SYSTEM);
	}
}
