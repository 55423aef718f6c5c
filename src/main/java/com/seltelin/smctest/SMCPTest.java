package com.seltelin.smctest;

import com.seltelin.agent.Shutdown;
import com.seltelin.agent.Sensor;
import com.seltelin.agent.MemoryModule;
import com.seltelin.agent.LabelItem;
import com.seltelin.agent.RaidSet;
import com.seltelin.agent.StorageController;
import com.seltelin.agent.ProcessListReader;
import com.seltelin.agent.NetworkAddress;
import com.seltelin.agent.Restart;
import com.seltelin.agent.PhysicalArray;
import com.seltelin.agent.RemovableDevice;
import com.seltelin.agent.AlertMailer;
import com.seltelin.agent.LogicalDisk;
import com.seltelin.agent.StorageInventory;
import com.seltelin.agent.LogicalSensor;
import com.seltelin.agent.PowerSettings;
import com.seltelin.agent.SelInfo;
import com.seltelin.agent.ResourceGroup;
import com.seltelin.agent.SerialPort;
import com.seltelin.agent.ScheduledOperation;
import com.seltelin.agent.ChassisReset;
import com.seltelin.agent.ProcessInfo;
import com.seltelin.agent.CentralManagement;
import com.seltelin.agent.ServiceControl;
import com.seltelin.agent.ThresholdRestorer;
import com.seltelin.agent.SelEntries;
import com.seltelin.agent.NetworkAdapter;
import com.seltelin.agent.UsbDevice;
import com.seltelin.agent.EventLogClearer;
import com.seltelin.agent.LocalSystem;
import com.seltelin.agent.HostInfo;
import com.seltelin.agent.Application;
import com.seltelin.agent.SelRecord;
import com.seltelin.agent.SensorResetter;
import com.seltelin.agent.AlertItem;
import com.seltelin.agent.SessionChallenge;
import com.seltelin.agent.PhysicalDisk;
import com.seltelin.agent.ResourceCollection;
import com.seltelin.agent.Slot;
import com.seltelin.agent.ThresholdSensor;
import com.seltelin.smc.BulkAddJob;
import com.seltelin.utils.AddressFormat;
import com.seltelin.utils.FormUtil;
import com.seltelin.utils.SystemVersion;

import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.Date;

/**
 *
 * Test driver for the SMCP API.
**/

public class SMCPTest
{
	/****************************************************************/
	/***                                                          ***/
	/***                                                          ***/
	/***                 Restore Sensor Thresholds                ***/
	/***                                                          ***/
	/***                                                          ***/
	/****************************************************************/

	private static void restoreSensorThresholds(String agent)
	{
		ThresholdRestorer agt = null;

		try
		{
			agt = new ThresholdRestorer(agent);
		}
		catch(Exception e)
		{
			System.out.println("SMCPTest.restoreSensorThresholds: ");
			e.printStackTrace();
		}
	}

	/****************************************************************/
	/***                                                          ***/
	/***                                                          ***/
	/***                      Reset Sensor                        ***/
	/***                                                          ***/
	/***                                                          ***/
	/****************************************************************/

	private static void resetSensor(String agent, int sensorNumber)
	{
		ChassisReset agt = null;

		try
		{
			agt = new ChassisReset(agent, sensorNumber);
		}
		catch(Exception e)
		{
			System.out.println("SMCPTest.resetSensor: " + e.toString());
		}
	}

	/****************************************************************/
	/***                                                          ***/
	/***                                                          ***/
	/***                         Health                           ***/
	/***                                                          ***/
	/***                                                          ***/
	/****************************************************************/

	private static void getHealth(String agent)
	{
		LocalSystem agt = null;

		try
		{
			agt = new LocalSystem(agent);

			byte guid[] = agt.getGuid();

			for(int i=0; i<guid.length; i++)
			{
				int value = guid[i] & 0xFF;
				System.out.println("guid[" + i + "]: " + Integer.toHexString(value));
			}

			System.out.print("\nAgent Type: ");

			switch(guid[1])
			{
			case 1:
				System.out.print("Server\n");
				break;
			case 2:
				System.out.print("Desktop\n");
				break;
			case 3:
				System.out.print("Notebook\n");
				break;
			case 4:
				System.out.print("Appliance\n");
				break;
			default:
				System.out.print("???\n");
				break;
			}

			System.out.print("Vendor ID: " + (guid[5] & 0xFF) + " ");

			switch(guid[5] & 0xFF)
			{
			case 0x00:
				System.out.print("Vendor Alpha\n");
				break;
			case 0x01:
				System.out.print("Vendor Bravo\n");
				break;
			case 0x02:
				System.out.print("Vendor Charlie\n");
				break;
			case 0x03:
				System.out.print("Vendor Delta\n");
				break;
			case 0x04:
				System.out.print("Vendor Echo\n");
				break;
			case 0x05:
				System.out.print("Vendor Foxtrot\n");
				break;
			case 0x06:
				System.out.print("Vendor Golf\n");
				break;
			case 0x07:
				System.out.print("Vendor Hotel\n");
				break;
			case 0x08:
				System.out.print("Vendor India\n");
				break;
			case 0x09:
				System.out.print("Vendor Juliett\n");
				break;
			case 0x0A:
				System.out.print("Vendor Kilo\n");
				break;
			case 0x0B:
				System.out.print("Vendor Lima\n");
				break;
			case 0x0C:
				System.out.print("Vendor Oscar\n");
				break;
			case 0x0D:
				System.out.print("Vendor Papa\n");
				break;
			case 0x0E:
				System.out.print("Vendor Quebec\n");
				break;
			case 0x0F:
				System.out.print("Vendor Romeo\n");
				break;
			case 0x12:
				System.out.print("Vendor Sierra\n");
				break;
			case 0xFF:
				System.out.print("Vendor Tango\n");
				break;
			default:
				System.out.print("???\n");
				break;
			}

			System.out.println("Overall health: " + agt.getSystemStatus());
			System.out.println("System health: " + agt.getSubsystemStatus());
			System.out.println("Hardware health: " + agt.getServerboardStatus());
			System.out.println("Software health: " + agt.getSoftwareStatus());
			System.out.println("Network health: " + agt.getNetworkStatus());
			System.out.println("Storage health: " + agt.getStorageStatus());

			System.out.println("System name: " + agt.getSystemName());
		}
		catch(Exception e)
		{
			System.out.println("SMCPTest.getHealth: " + e.toString());
		}
	}

	/****************************************************************/
	/***                                                          ***/
	/***                                                          ***/
	/***                    Resource Collection                   ***/
	/***                                                          ***/
	/***                                                          ***/
	/****************************************************************/

	private static void getResourceCollection(String agent, int[] types)
	{
		ResourceCollection agt = null;

		boolean dump = false;

		try
		{
			if( types == null )
			{
				agt = new ResourceCollection(agent);
			}
			else
			{
				agt = new ResourceCollection(agent, types);
			}

			ArrayList data = agt.getResourceGroups();

			System.out.println("num_RCDs: " + data.size());

			for(int i=0; i<data.size(); i++)
			{
				ResourceGroup rcd = (ResourceGroup)data.get(i);

				ArrayList instances = rcd.getInstances();

				System.out.println("\nrd_type: " + rcd.getType() + " [ " + rcd.getTypeDescription() + " ] ");
				System.out.println("rd_num_instances: " + instances.size());
				System.out.println("rd_threshold: " + rcd.getThreshold());
				System.out.println("rd_warning_alerts: " + rcd.getWarningAlerts());
				System.out.println("rd_critical_alerts: " + rcd.getCriticalAlerts());
				System.out.println("rd_sample_period: " + rcd.getSamplePeriod());
				System.out.println("rd_reset_period: " + rcd.getResetPeriod());
				System.out.println("rd_health: " + rcd.getHealth());
				System.out.println("agent version: " + rcd.getAgentVersion());

				for(int j=0; j<instances.size(); j++)
				{
					AlertItem ri = (AlertItem)instances.get(j);

					System.out.println("\nri_instanceID: " + ri.getInstanceId());
					System.out.println("ri_status: " + ri.getStatus());
					System.out.println("ri_threshold: " + ri.getThreshold());
					System.out.println("ri_warning_alerts: " + ri.getWarningAlerts());
					System.out.println("ri_critical_alerts: " + ri.getCriticalAlerts());
					System.out.println("ri_sample_period: " + ri.getSamplePeriod());
					System.out.println("ri_reset_period: " + ri.getResetPeriod());
					System.out.println("ri_health: " + ri.getHealth());
					System.out.println("agent version: " + ri.getAgentVersion());

					if( ri instanceof Sensor )
					{
						Sensor s = (Sensor)ri;

						System.out.println("\nssi_descr: " + s.getDescription());

						Integer sensor;

						sensor = s.getValue(0);
						if(sensor != null)
						{
							System.out.println("\tLower non-critical:\t" + sensor.intValue());
						}
						sensor = s.getValue(1);
						if(sensor != null)
						{
							System.out.println("\tLower critical:\t" + sensor.intValue());
						}
						sensor = s.getValue(2);
						if(sensor != null)
						{
							System.out.println("\tLower non-recoverable:\t" + sensor.intValue());
						}
						sensor = s.getValue(3);
						if(sensor != null)
						{
							System.out.println("\tUpper non-critical:\t" + sensor.intValue());
						}
						sensor = s.getValue(4);
						if(sensor != null)
						{
							System.out.println("\tUpper critical:\t" + sensor.intValue());
						}
						sensor = s.getValue(5);
						if(sensor != null)
						{
							System.out.println("\tUpper non-recoverable:\t" + sensor.intValue());
						}
						sensor = s.getValue(6);
						if(sensor != null)
						{
							System.out.println("\tNominal:\t" + sensor.intValue());
						}
						sensor = s.getValue(7);
						if(sensor != null)
						{
							System.out.println("\tCurrent:\t" + sensor.intValue());
						}
					}
					else if( ri instanceof NetworkAdapter )
					{
						NetworkAdapter na = (NetworkAdapter)ri;

						System.out.println("\nnet_operstatus: " + na.getOperStatus());
						System.out.println("net_is_dhcp: " + na.isDhcp());
						System.out.println("net_speed: " + na.getSpeed());
						System.out.println("net_in_bytes: " + na.getInBytes());
						System.out.println("net_out_bytes: " + na.getOutBytes());
						System.out.println("net_in_utlzn: " + na.getInUtilization());
						System.out.println("net_out_utlzn: " + na.getOutUtilization());
						System.out.println("net_adapter_desc: " + na.getAdapterDescription());
						System.out.println("net_mac_address: " + na.getMacAddress());

						ArrayList x = na.getIpv4Addresses();

						System.out.println("IPv4 addresses (" + x.size() + "):");

						for(int k=0; k<x.size(); k++)
						{
							NetworkAddress addr = (NetworkAddress)x.get(k);

							System.out.println("address: " + addr.getAddress() + " mask: " + addr.getMask());
						}

						x = na.getGatewayAddresses();

						System.out.println("Gateway addresses (" + x.size() + "):");

						for(int k=0; k<x.size(); k++)
						{
							NetworkAddress addr = (NetworkAddress)x.get(k);

							System.out.println("address: " + addr.getAddress() + " mask: " + addr.getMask());
						}

						x = na.getDhcpAddresses();

						System.out.println("DHCP addresses (" + x.size() + "):");

						for(int k=0; k<x.size(); k++)
						{
							NetworkAddress addr = (NetworkAddress)x.get(k);

							System.out.println("address: " + addr.getAddress() + " mask: " + addr.getMask());
						}

						x = na.getDnsAddresses();

						System.out.println("DNS addresses (" + x.size() + "):");

						for(int k=0; k<x.size(); k++)
						{
							NetworkAddress addr = (NetworkAddress)x.get(k);

							System.out.println("address: " + addr.getAddress() + " mask: " + addr.getMask());
						}
					}
					else if( ri instanceof LogicalDisk )
					{
						LogicalDisk ld = (LogicalDisk)ri;

						System.out.println("\nsldi_deviceID: " + ld.getDeviceId());
						System.out.println("sldi_volume_name: " + ld.getVolumeName());
						System.out.println("sldi_filesystem_type: " + ld.getFileSystemType());
						System.out.println("sldi_capacity_total: " + ld.getTotalCapacity());
						System.out.println("sldi_capacity_used: " + ld.getUsedCapacity());
						System.out.println("sldi_capacity_available: " + ld.getAvailableCapacity());
						System.out.println("sldi_utilization: " + ld.getUtilization());
						System.out.println("sldi_drive_type: " + ld.getDriveType());
						System.out.println("Fixed? " + ld.isFixed() + " Removable? " +  ld.isRemovable());
					}
					else if( ri instanceof LogicalSensor )
					{
						LogicalSensor ls = (LogicalSensor)ri;

						System.out.println("\nspdi_deviceID: " + ls.getDeviceId());
						System.out.println("spdi_vendor: " + ls.getVendor());
						System.out.println("spdi_model: " + ls.getModel());
						System.out.println("spdi_serial_number: " + ls.getSerialNumber());
						System.out.println("spdi_operstatus: " + ls.getOperStatus());
						System.out.println("spdi_id: " + ls.getId());
						System.out.println("spdi_bus: " + ls.getBus());
						System.out.println("spdi_port: " + ls.getPort());
						System.out.println("spdi_lun: " + ls.getLun());
						System.out.println("spdi_size: " + ls.getSize());
					}
					else if( ri instanceof ThresholdSensor )
					{
						ThresholdSensor ts = (ThresholdSensor)ri;

						String x = ts.getDescription();

						System.out.println("\nutlzn_descr: " + ts.getDescription());

						if( dump )
						{
							byte bytes[] = x.getBytes();

							for(int k=0; k<bytes.length; k++)
							{
								int b = bytes[k] & 0xFF;

								System.out.println(Integer.toHexString(b));
							}
						}

						System.out.println("utlzn_value: " + ts.getValue() + "%");
					}
					else if( ri instanceof LabelItem )
					{
						LabelItem li = (LabelItem)ri;

						System.out.println("\nImplementation Version: " + li.getAgentVersion());

						System.out.println("Model: <" + li.getModel() + ">");

						System.out.println("FW Rev: " + li.getFirmwareRevision());

						System.out.println("BIOS Rev: " + li.getBiosRevision());
						System.out.println("Ctlr Number: " + li.getControllerNumber());
						System.out.println("# channels: " + li.getChannelCount());
						System.out.println("# devs/channel: " + li.getDevicesPerChannel());
						System.out.println("Cache size: " + li.getCacheSize());
						System.out.println("BBU State: " + li.getBbuState() );
						System.out.println("Flags: " + Integer.toHexString(li.getFlags()));
						System.out.println("     Caching: " + li.getCachingFlag());
						System.out.println("     Mute?:   " + li.getMuteFlag());
						System.out.println("     Add global hot spare?:   " + li.getAddHotSpareFlag());
						System.out.println("     Rebuild?:   " + li.getRebuildFlag());
						System.out.println("     Rescan?:   " + li.getRescanFlag());
						int stripe_size[] = li.getStripeSizes();
						for(int k = 0; k < stripe_size.length; k++)
						{
							System.out.println("     Stripe Size[" + k + "] = " + stripe_size[k]);
						}

						// enumerate the logical drives
						ArrayList drives = li.getLogicalDrives();
						System.out.println("# Logical Drives: " + drives.size());
						for(int k = 0; k < drives.size(); k++)
						{
							System.out.println("\nLogical Drive  "+ k);

							RaidSet drive = (RaidSet) drives.get(k);
							System.out.println("In Physical Array: " + drive.getPhysicalArray());
							System.out.println("Raid Level: " + drive.getRaidLevel() +
											   " (" + drive.getRaidLevelDescription() + ")");
							System.out.println("Capacity: " + drive.getCapacity());
							System.out.println("Stripe Size: " + drive.getStripeSize());
							System.out.println("# disks: " + drive.getDiskCount());
							System.out.println("Caching State: " + drive.getCachingState());
							System.out.println("Can Delete? " + drive.canDelete());
							System.out.println("Status: " + drive.getStatusDescription(drive.getStatus())
											   + " (" + drive.getStatus() + ")");
							System.out.println("Health: " + drive.getHealth());
							System.out.println("Build %: " + drive.getBuildPercent());
							System.out.println("Init %: " + drive.getInitPercent());
							System.out.println("Consistency check %: " + drive.getConsistencyCheckPercent());

						}
					}
				}
			}
		}
		catch(Exception e)
		{
			System.out.println("SMCPTest.getResourceCollection: " + e.toString());
		}
	}

	/****************************************************************/
	/***                                                          ***/
	/***                                                          ***/
	/***                    Set Resource Collection               ***/
	/***                                                          ***/
	/***                                                          ***/
	/****************************************************************/

	private static void setResourceCollection(String agent)
	{
		ResourceCollection agt = null;

		try
		{
			agt = new ResourceCollection(agent);

			agt.save();
		}
		catch(Exception e)
		{
			System.out.println("SMCPTest.setResourceCollection: " + e.toString());
		}
	}

	/****************************************************************/
	/***                                                          ***/
	/***                                                          ***/
	/***                    Notification Targets                  ***/
	/***                                                          ***/
	/***                                                          ***/
	/****************************************************************/

	private static void getNotificationTargets(String agent)
	{
		AlertMailer agt = null;

		try
		{
			agt = new AlertMailer(agent);

			System.out.println("not_smc: " + agt.getSmc());
			System.out.println("not_smtp: " + agt.getSmtp());
			System.out.println("not_email: " + agt.getEmail());
			System.out.println("not_sms: " + agt.getSms());
			System.out.println("not_emailfrom: " + agt.getEmailFrom());
			System.out.println("not_username: " + agt.getUsername());
			System.out.println("not_password: " + agt.getPassword());
			System.out.println("not_popup: " + agt.getPopup());
			System.out.println("not_snmptrap: " + agt.getSnmpTrap());
		}
		catch(Exception e)
		{
			System.out.println("SMCPTest.getNotificationTargets: " + e.toString());
		}
	}

	/****************************************************************/
	/***                                                          ***/
	/***                                                          ***/
	/***                Set Notification Targets                  ***/
	/***                                                          ***/
	/***                                                          ***/
	/****************************************************************/

	private static void setNotificationTargets(String agent)
	{
		AlertMailer agt = null;

		try
		{
			agt = new AlertMailer(agent);

			System.out.println("not_smc: <" + agt.getSmc() + ">");
			System.out.println("not_smtp: <" + agt.getSmtp() + ">");
			System.out.println("not_email: <" + agt.getEmail() + ">");
			System.out.println("not_sms: <" + agt.getSms() + ">");
			System.out.println("not_emailfrom: <" + agt.getEmailFrom() + ">");
			System.out.println("not_username: <" + agt.getUsername() + ">");
			System.out.println("not_password: <" + agt.getPassword() + ">");
			System.out.println("not_popup: <" + agt.getPopup() + ">");
			System.out.println("not_snmptrapdest: <" + agt.getSnmpTrap() + ">");

			agt.setSmtpServer("192.168.200.143");
			agt.setEmail("alerts.recipient@mail.example");
			agt.setEmailFrom("alerts.sender@mail.example");
			agt.setSnmpTrapDestinations("192.168.200.20;192.168.200.19");

			agt.save();
		}
		catch(Exception e)
		{
			System.out.println("SMCPTest.setNotificationTargets: " + e.toString());
			e.printStackTrace();
		}
	}

	/****************************************************************/
	/***                                                          ***/
	/***                                                          ***/
	/***                          System                          ***/
	/***                                                          ***/
	/***                                                          ***/
	/****************************************************************/

	private static void getSystem(String agent_)
	{
		HostInfo agt = null;

		try
		{
			agt = new HostInfo(agent_);

			System.out.println("sys_windows_login: " + agt.getWindowsLogin());
			System.out.println("sys_username: " + agt.getUsername());
			System.out.println("sys_workgroup: " + agt.getWorkgroup());
			System.out.println("sys_machine_name: " + agt.getMachineName());
			System.out.println("sys_machine_manufacturer: " + agt.getMachineManufacturer());
			System.out.println("sys_machine_model: " + agt.getMachineModel());
			System.out.println("sys_os_version: " + agt.getOsVersion());
			System.out.println("sys_os_revision: " + agt.getOsRevision());
			System.out.println("sys_os_splevel: " + agt.getOsServicePackLevel());
			System.out.println("sys_board_manufacturer: " + agt.getBoardManufacturer());
			System.out.println("sys_board_model: " + agt.getBoardModel());
			System.out.println("sys_board_serial_number: " + agt.getBoardSerialNumber());
			System.out.println("sys_board_chipsets: " + agt.getBoardChipsets());
			System.out.println("sys_bios_vendor: " + agt.getBiosVendor());
			System.out.println("sys_bios_revision: " + agt.getBiosRevision());
			System.out.println("sys_bios_release_date: " + agt.getBiosReleaseDate());
			System.out.println("sys_bios_smbios_revision: " + agt.getSmbiosRevision());
			System.out.println("sys_bios_bmc_revision: " + agt.getBmcRevision());
			System.out.println("sys_processor_manufacture: " + agt.getProcessorManufacturer());
			System.out.println("sys_processor_model: " + agt.getProcessorModel());
			System.out.println("sys_processor_clock_speed: " + agt.getProcessorClockSpeed());
			System.out.println("sys_processor_nlcpus: " + agt.getLogicalCpuCount());
			System.out.println("sys_mem_total_physical: " + agt.getTotalPhysicalMemory());
			System.out.println("sys_mem_available_physical: " + agt.getAvailablePhysicalMemory());
			System.out.println("sys_mem_total_virtual: " + agt.getTotalVirtualMemory());
			System.out.println("sys_mem_available_virtual: " + agt.getAvailableVirtualMemory());
			System.out.println("sys_mem_page_file_size: " + agt.getPageFileSize());
			System.out.println("sys_mem_page_file_available: " + agt.getPageFileAvailable());
			System.out.println("sys_mem_max_capacity: " + agt.getMaxMemoryCapacity());
			System.out.println("sys_mem_max_slots: " + agt.getMaxMemorySlots());
			System.out.println("sys_va_memory: " + agt.getVideoMemory());
			System.out.println("sys_va_model: " + agt.getVideoModel());
			System.out.println("sys_va_descr: " + agt.getVideoDescription());
			System.out.println("sys_va_driver: " + agt.getVideoDriver());
			System.out.println("sys_sma_version: " + agt.getSmaVersion());
			System.out.println("sys_location: " + agt.getLocation());
			System.out.println("sys_function: " + agt.getFunction());
			System.out.println("sys_owner: " + agt.getOwner());
			System.out.println("sys_asset_number: " + agt.getAssetNumber());
			System.out.println("sys_asset_date: " + agt.getAssetDate());
			System.out.println("sys_asset_value: " + agt.getAssetValue());

			System.out.println("\nmonitor name: " + agt.getMonitorName());
			System.out.println("monitor sn: " + agt.getMonitorSerialNumber());
			System.out.println("Supports power management: " + agt.supportsPowerManagement());
			System.out.println("Suports scheduler: " + agt.supportsScheduler());

			ArrayList data = agt.getMemoryModules();

			System.out.println("\nsys_n_memmods: " + data.size());

			for(int i=0; i<data.size(); i++)
			{
				MemoryModule mm = (MemoryModule)data.get(i);

				System.out.println("mmod_width: " + mm.getWidth());
				System.out.println("mmod_speed: " + mm.getSpeed());
				System.out.println("mmod_size: " + mm.getSize());
				System.out.println("mmod_type: " + mm.getType());
				System.out.println("mmod_formfactor: " + mm.getFormFactor() + " (" + mm.getFormFactorDescription() + ")");
				System.out.println("mmod_location: " + mm.getLocation());
				System.out.println("mmod_label: " + mm.getLabel());
				System.out.println("mmod_serialnumber: " + mm.getSerialNumber());
			}

			data = agt.getSlots();

			System.out.println("sys_n_slots: " + data.size());

			for(int i=0; i<data.size(); i++)
			{
				Slot sltd = (Slot)data.get(i);

				System.out.println("slot_width: " + sltd.getWidth());
				System.out.println("slot_current_use: " + sltd.getCurrentUse());
				System.out.println("slot_name: " + sltd.getName());
				System.out.println("slot_descr: " + sltd.getDescription());
			}

			data = agt.getUsbPorts();

			System.out.println("sys_n_uports: " + data.size());

			for(int i=0; i<data.size(); i++)
			{
				UsbDevice ud = (UsbDevice)data.get(i);

				System.out.println("uport_descr: " + ud.getDescription());
			}

			data = agt.getSerialPorts();

			System.out.println("sys_n_sports: " + data.size());

			for(int i=0; i<data.size(); i++)
			{
				SerialPort sp = (SerialPort)data.get(i);

				System.out.println("sport_maxbaud: " + sp.getMaxBaud());
				System.out.println("sport_name: " + sp.getName());
			}
		}
		catch(Exception e)
		{
			System.out.println("SMCPTest.getSystem: " + e.toString());
		}
	}

	/****************************************************************/
	/***                                                          ***/
	/***                                                          ***/
	/***                          System                          ***/
	/***                                                          ***/
	/***                                                          ***/
	/****************************************************************/

	private static void setSystem(String agent_, String location, String function, String owner, String assetID, String assetDate, String assetValue)
	{
		HostInfo agt = null;

		try
		{
			agt = new HostInfo(agent_);

			// Set the sys config data.
			agt.setLocation(location);
			agt.setFunction(function);
			agt.setOwner(owner);
			agt.setAssetNumber(assetID);
			agt.setAssetDate(assetDate);
			agt.setAssetValue(assetValue);

			agt.save();
		}
		catch(Exception e)
		{
			System.out.println("SMCPTest.setSystem: " + e.toString());
		}
	}

	/****************************************************************/
	/***                                                          ***/
	/***                                                          ***/
	/***                  Test Notification Targets               ***/
	/***                                                          ***/
	/***                                                          ***/
	/****************************************************************/

	private static void testNotificationTargets(String agent_)
	{
		SensorResetter x = null;

		try
		{
			x = new SensorResetter(agent_);
		}
		catch(Exception e)
		{
			System.out.println("SMCPTest.testNotificationTargets: " + e.toString());
		}
	}

	/****************************************************************/
	/***                                                          ***/
	/***                                                          ***/
	/***                   Clear System Event Log                 ***/
	/***                                                          ***/
	/***                                                          ***/
	/****************************************************************/

	private static void clearSystemEventLog(String agent_)
	{
		EventLogClearer x = null;

		try
		{
			x = new EventLogClearer(agent_);
		}
		catch(Exception e)
		{
			System.out.println("SMCPTest.clearSystemEventLog: " + e.toString());
		}
	}

	/****************************************************************/
	/***                                                          ***/
	/***                                                          ***/
	/***               Get System Event Log Info                  ***/
	/***                                                          ***/
	/***                                                          ***/
	/****************************************************************/

	private static void getSystemEventLogInfo(String agent_)
	{
		SelInfo agt = null;

		try
		{
			agt = new SelInfo(agent_);

			System.out.println("selinfo_ts_last_addition: " + new Date(agt.getLastAdditionTimestamp()));
			System.out.println("selinfo_ts_last_erase: " + new Date(agt.getLastEraseTimestamp()));
			System.out.println("selinfo_num_entries: " + agt.getEntryCount());
			System.out.println("selinfo_free_space: " + agt.getFreeSpace());
			System.out.println("selinfo_version_major: " + agt.getMajorVersion());
			System.out.println("selinfo_version_minor: " + agt.getMinorVersion());
			System.out.println("selinfo_version_string: " + agt.getVersionString());
			System.out.println("selinfo_ops: " + agt.getOperations());
		}
		catch(Exception e)
		{
			System.out.println("SMCPTest.getSystemEventLogInfo: " + e.toString());
		}
	}

	/****************************************************************/
	/***                                                          ***/
	/***                                                          ***/
	/***              Get System Event Log Entries                ***/
	/***                                                          ***/
	/***                                                          ***/
	/****************************************************************/

	private static void getSystemEventLogEntries(String agent_, int startID, int endID, short numRecordsRequested)
	{
		SelEntries hdr = null;

		try
		{
			hdr = new SelEntries(agent_, startID, endID, numRecordsRequested);

			System.out.println("selhdr_startID: " + hdr.getStartId());
			System.out.println("selhdr_endingID: " + hdr.getEndingId());
			System.out.println("selhdr_num_records: " + hdr.getRecordCount());
			System.out.println("selhdr_more_records: " + hdr.hasMoreRecords());

			ArrayList records = hdr.getRecords();

			System.out.println("ArrayList size: " + records.size() );

			for(int i=0; i<records.size(); i++)
			{
				SelRecord rec = (SelRecord)records.get(i);

				System.out.println("\nrec_ID: " + rec.getId());
				System.out.println("rec_type: " + rec.getType());
				System.out.println("rec_ts: " + new Date(rec.getTimestamp()));
				System.out.println("rec_genID: " + rec.getGeneratorId());
				System.out.println("rec_rev: " + rec.getRevision());
				System.out.println("rec_snsr_type: " + rec.getSensorType());
				System.out.println("rec_snsr_number: " + rec.getSensorNumber());
				System.out.println("rec_evdir: " + rec.getEventDirection());
				System.out.println("rec_snsr_descr: " + rec.getSensorDescription());
			}
		}
		catch(Exception e)
		{
			System.out.println("SMCPTest.getSystemEventLogEntries: " + e.toString());
		}
	}

	/****************************************************************/
	/***                                                          ***/
	/***                                                          ***/
	/***                      Shutdown System                     ***/
	/***                                                          ***/
	/***                                                          ***/
	/****************************************************************/

	private static void shutdownSystem(String agent_, int waitTime)
	{
		Shutdown agt = null;

		try
		{
			System.out.println("Shutting Down " + agent_ + "...");
			agt = new Shutdown(agent_, waitTime);
		}
		catch(Exception e)
		{
			System.out.println("SMCPTest.setSystem: " + e.toString());
		}
	}

	/****************************************************************/
	/***                                                          ***/
	/***                                                          ***/
	/***                      Restart System                      ***/
	/***                                                          ***/
	/***                                                          ***/
	/****************************************************************/

	private static void restartSystem(String agent_, int waitTime)
	{
		Restart agt = null;

		try
		{
			System.out.println("Restarting " + agent_ + "...");
			agt = new Restart(agent_, waitTime);
		}
		catch(Exception e)
		{
			System.out.println("SMCPTest.setSystem: " + e.toString());
		}
	}

	/****************************************************************/
	/***                                                          ***/
	/***                                                          ***/
	/***                        Software                          ***/
	/***                                                          ***/
	/***                                                          ***/
	/****************************************************************/

	private static void getSoftware(String agent_)
	{
		ProcessListReader agt = null;

		try
		{
			agt = new ProcessListReader(agent_);

			ProcessInfo pi = null;
			ServiceControl sc = null;

			int x = -1;

			System.out.println("Processes:");

			ArrayList data = agt.getProcesses();

			for(int i=0; i<data.size(); i++)
			{
				pi = (ProcessInfo)data.get(i);

				System.out.println("proc_pid: " + pi.getId());
				System.out.println("proc_mem: " + pi.getMemory());
				System.out.println("proc_cpu: " + pi.getCpu());
				System.out.println("proc_name: " + pi.getName());
				System.out.println("");
			}

			data = agt.getServices();

			for(int i=0; i<data.size(); i++)
			{
				sc = (ServiceControl)data.get(i);

				System.out.println("svc_name: " + sc.getName());
				System.out.println("svc_descr: " + sc.getDescription());
				System.out.println("svc_pid: " + sc.getPid());
				System.out.println("svc_state: " + sc.getState());
				System.out.println("svc_start_type: " + sc.getStartType());
				System.out.println("");
			}

			data = agt.getApplications();

			Application app = null;

			for(int i=0; i<data.size(); i++)
			{
				app = (Application)data.get(i);

				System.out.println("App description: " + app.getDescription());
				System.out.println("App vendor: " + app.getVendor());
				System.out.println("App version: " + app.getVersion());
				System.out.println("");
			}
		}
		catch(Exception e)
		{
			System.out.println("SMCPTest.getSoftware: " + e.toString());
		}
	}

	private static void serviceControl(String agent_, int operation, String serviceName, int pid, boolean isServiceName)
	{
		ServiceControl agt = null;

		if( isServiceName )
		{
			agt = new ServiceControl(serviceName);
		}
		else
		{
			agt = new ServiceControl(serviceName, isServiceName);

		}

		ProcessInfo process = new ProcessInfo(pid, 0, (byte) 0);


		try
		{
			switch( operation )
			{
			case 1:
				System.out.println("Get Info for " + agt.getName());
				agt.queryInfo(agent_);
				System.out.println("State: " + agt.getState() );
				System.out.println("StartType: " + agt.getStartType() );
				break;
			case 2:
				System.out.println("Start " + agt.getName() );
				agt.start(agent_);
				break;
			case 3:
				System.out.println("Stop " + agt.getName() );
				agt.stop(agent_);
				break;
			case 4:
				System.out.println("Enable " + agt.getName() );
				agt.enable(agent_);
				break;
			case 5:
				System.out.println("Disable " + agt.getName() );
				agt.disable(agent_);
				break;
			case 32:
				System.out.println("Stop process (securely) with PID: " + process.getId());
				process.stopProcess(agent_);
				break;
			default:
				System.out.println("Illegal Service Control Operation " + operation);
				break;
			}
		}
		catch( Exception e)
		{
			e.printStackTrace();
		}
	}


	//**************************************************************/
	//***                                                          ***/
	//***                                                          ***/
	//***                     RAID Operations                ***/
	//***                                                          ***/
	//***                                                          ***/
	//**************************************************************/


	private static void printRaidConfiguration(LabelItem controller_)
	{
		System.out.println("Get Configuration ");

		ArrayList pDisks = controller_.getPhysicalDisks();
		for (int i = 0; i < pDisks.size(); i++)
		{
			PhysicalDisk disk = (PhysicalDisk) pDisks.get(i);
			System.out.println("");
			System.out.println("Physical Disk "+ i);
			System.out.println("In Physical Array "+ disk.getPhysicalArray());
			System.out.println("Channel: "+disk.getChannel() + " Target: "+disk.getTarget()+ " LUN: "+disk.getLun());
			System.out.println("Capacity: "+disk.getCapacity());
			System.out.println("Unique ID: "+disk.getUniqueId());
			System.out.println("Status: "+disk.getStatus());
			System.out.println("Model: "+disk.getModel());
		   System.out.println("Vendor: "+disk.getVendor());
		}
		System.out.println("\n");
		System.out.println("      A          B          C          D\n");
		// grid of disks: one row per target, one column per channel
		for (int i = 0; i < controller_.getDevicesPerChannel(); i++)
		{
			System.out.print(i + " ");
			for (int j = 0; j < controller_.getChannelCount(); j++)
			{
				for (int k = 0; k < pDisks.size(); k++)
				{
					PhysicalDisk disk = (PhysicalDisk)pDisks.get(k);
					if ((disk.getChannel() == j)
					 && (disk.getTarget() == i))
					{
						switch (j)
						{
						case 0:
							System.out.print("Disk "+k);
							break;
						case 1:
							System.out.print("        Disk "+k);
							break;
						case 2:
							System.out.print("                Disk "+k);
							break;
						case 3:
							System.out.print("                        Disk "+k);
							break;
						}
					}
				}
			}
			System.out.println("");
		}

		System.out.println("\n");

		ArrayList pArrays = controller_.getPhysicalArrays();
		for (int i = 0; i < pArrays.size(); i++)
		{
			PhysicalArray array = (PhysicalArray) pArrays.get(i);
			System.out.println("");
			System.out.println("Physical Array "+ i);
			System.out.println("Number physical disks: "+ array.getDiskCount());
			System.out.println("Available RAID levels and capacities");
			int raid_levels[] = array.getRaidCapacities();
			for (int j = 0; j < 15; j++)
			{
				if (-1 != raid_levels[j])
				{
					System.out.println("RAID level index: " +j + " Capacity: "+ raid_levels[j]);
				}
			}
			System.out.println("Can delete? " + array.canDelete());
		}
	}

	private static void createLogicalDrive(String agent_, LabelItem controller_, int raid_data[])
	{
		int arrayIndex = raid_data[0];
		int raidLevel = raid_data[1];
		int capacity = raid_data[2];
		int stripesize = raid_data[3];
		int cacheState = raid_data[4];

		System.out.println("Create Logical Drive data...");
		System.out.println("On physical array: " + arrayIndex);
		System.out.println("RAID level:        " + raidLevel);
		System.out.println("Capacity:          " + capacity);
		System.out.println("Stripesize:        " + stripesize);
		System.out.println("Caching state:     " + cacheState);

		try
		{
			ArrayList pArrays = controller_.getPhysicalArrays();
			PhysicalArray array = (PhysicalArray)pArrays.get(arrayIndex);
			array.setRaidLevel(raidLevel);
			array.setCapacity(capacity);
			array.setStripeSize(stripesize);
			array.setCachingState(cacheState);
			controller_.createLogicalDrive(agent_, arrayIndex);
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}

	}

	private static void deleteLogicalDrive(String agent_, LabelItem controller_, int raid_data[])
	{
		int li_index = raid_data[0];

		System.out.println("Deletee Logical Drive data...");
		System.out.println("Logical Drive: " + li_index);

		try
		{
			controller_.deleteLogicalDrive(agent_, li_index);
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}

	private static void createPhysicalArray(String agent_, LabelItem controller_, int raid_data[])
	{
		System.out.println("Creating Physical Array...");
		try
		{
			ArrayList pDisks = controller_.getPhysicalDisks();
			for(int i = 0; i < raid_data.length; i++)
			{
				if ( raid_data[i] != -1 )
				{
					PhysicalDisk disk = (PhysicalDisk) pDisks.get(raid_data[i]);
					disk.select();
					System.out.println("Adding disk " + raid_data[i]);
				}
			}

			controller_.createPhysicalArray(agent_);
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}

	private static void deletePhysicalArray(String agent_, LabelItem controller_, int raid_data[])
	{
		int index = raid_data[0];
		System.out.println("Deleting Physical Array "+ index + "...");
		try
		{
			ArrayList pArrays = controller_.getPhysicalArrays();
			PhysicalArray array = (PhysicalArray)pArrays.get(index);
			controller_.deletePhysicalArray(agent_, index);
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}

	private static void addGlobalHotSpare(String agent_, LabelItem controller_, int raid_data[])
	{
		int pd_index = raid_data[0];

		System.out.println("Add Global Hot Spare data...");
		System.out.println("Physical Disk index: "+ pd_index);
		try
		{
			controller_.addGlobalHotSpare(agent_, pd_index);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private static void removeGlobalHotSpare(String agent_, LabelItem controller_, int raid_data[])
	{
		int pd_index = raid_data[0];

		System.out.println("Remove Global Hot Spare data...");
		System.out.println("Physical Disk index: "+ pd_index);
		try
		{
			controller_.removeGlobalHotSpare(agent_, pd_index);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private static void startRebuild(String agent_, LabelItem controller_, int raid_data[])
	{
		int pd_index = raid_data[0];

		System.out.println("Start Rebuild data...");
		System.out.println("Physical Disk index: "+ pd_index);
		try
		{
			controller_.startRebuild(agent_, pd_index);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private static void rescanControllers(String agent_, LabelItem controller_, int raid_data[])
	{
		System.out.println("Rescan...");
		try
		{
			controller_.rescan(agent_);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private static void raidOperation(String agent_, int opcode, int raid_ctlr_index, int raid_data[])
	{
		ResourceCollection agt = null;

		boolean foundit = false;

		try
		{
			agt = new ResourceCollection(agent_, 0x0800);

			ArrayList data = agt.getResourceGroups();

			int i, j;

			for(i=0; i<data.size(); i++)
			{
				ResourceGroup rcd = (ResourceGroup)data.get(i);

				ArrayList instances = rcd.getInstances();

				for(j=0; j<instances.size(); j++)
				{
					AlertItem ri = (AlertItem)instances.get(j);
					System.out.println("RAID Controller instanceID: " + ri.getInstanceId());
					if (raid_ctlr_index != ri.getInstanceId()) continue;

					LabelItem controller = (LabelItem)ri;
					System.out.println("Operating on this controller...\n");

					switch(opcode)
					{
					case 0x01:
						// Get Configuration
						controller.loadConfiguration(agent_);
						printRaidConfiguration(controller);
						break;
					case 0x02:
						// Mute
						controller.mute(agent_);
						break;
					case 0x03:
						// Create Physical Array
						controller.loadConfiguration(agent_);
						createPhysicalArray(agent_, controller, raid_data);
						break;
					case 0x04:
						// Delete Physical Array
						controller.loadConfiguration(agent_);
						deletePhysicalArray(agent_, controller, raid_data);
						break;
					case 0x05:
						// Create Logical Drive
						controller.loadConfiguration(agent_);
						createLogicalDrive(agent_, controller, raid_data);
						break;
					case 0x06:
						// Delete Logical Drive
						controller.loadConfiguration(agent_);
						deleteLogicalDrive(agent_, controller, raid_data);
						break;
					case 0x07:
						// Rescan Controllers
						rescanControllers(agent_, controller, raid_data);
						break;
					case 0x08:
						// Add Global Hot Spare
						controller.loadConfiguration(agent_);
						addGlobalHotSpare(agent_, controller, raid_data);
						break;
					case 0x09:
						// Start Rebuild
						controller.loadConfiguration(agent_);
						startRebuild(agent_, controller, raid_data);
						break;
					case 0x0A:
						//Remove Global Hot Spare
						controller.loadConfiguration(agent_);
						removeGlobalHotSpare(agent_, controller, raid_data);
						break;
					default:
						System.out.println("unknown RAID Operation " + opcode);
						break;
						
					};
					
					foundit = true;
					break;
				}

			}

			if( !foundit )
			{
				System.out.println("Could not find RAID Controller " + raid_ctlr_index);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/****************************************************************/
	/***                                                          ***/
	/***                                                          ***/
	/***                        Storage                           ***/
	/***                                                          ***/
	/***                                                          ***/
	/****************************************************************/

	private static void getStorage(String agent_)
	{
		StorageInventory agt = null;

		try
		{
			agt = new StorageInventory(agent_);

			StorageController ctlr = null;
			RemovableDevice rd = null;

			int x = -1;

			System.out.println("Controllers: ");

			ArrayList data = agt.getControllers();

			for(int i=0; i<data.size(); i++)
			{
				ctlr = (StorageController)data.get(i);

				System.out.println("ctlr_descr: " + ctlr.getDescription());
				System.out.println("ctlr_manufacturer: " + ctlr.getManufacturer());
			}

			System.out.println("Removable Devices: ");

			data = agt.getRemovableDevices();

			for(int i=0; i<data.size(); i++)
			{
				rd = (RemovableDevice)data.get(i);

				System.out.println("rdev_name: " + rd.getName());
				System.out.println("rdev_descr: " + rd.getDescription());
			}
		}
		catch(Exception e)
		{
			System.out.println("SMCPTest.getStorage: " + e.toString());
		}
	}

	/****************************************************************/
	/***                                                          ***/
	/***                                                          ***/
	/***                    Session Challenge                     ***/
	/***                                                          ***/
	/***                                                          ***/
	/****************************************************************/

	private static void getSessionChallenge(String agent)
	{
		SessionChallenge sc = null;

		try
		{
			sc = new SessionChallenge(agent);

			System.out.println("Session Challenge::");
			System.out.println("Agent Version: " + sc.getAgentVersion() + " [ API Version: " + SystemVersion.getApiVersion() + " ]");
			System.out.println("Status: " + sc.getStatus());
			System.out.println("SessionId: " + sc.getSessionId());
			System.out.println("SequenceNumber: " + sc.getSequenceNumber());

			byte[] data = sc.getChallenge();
			System.out.print("Session Challenge - ");
			for(int i=0; i<data.length; i++)
			{
				int x = data[i] & 0xFF;
				System.out.print(Integer.toHexString(x) + " ");
			}
			System.out.println("");

			// Report the local port of the session socket, then release it.
			DatagramSocket socket = sc.getSocket();
			System.out.println("Socket's local port is " + socket.getLocalPort());
			socket.close();

			data = sc.getSessionHeader();

			System.out.print("\n\nComputed Session Header - ");
			for(int i=0; i<data.length; i++)
				{
				int x = data[i] & 0xFF;
				System.out.print(Integer.toHexString(x) + " ");
			}
			System.out.println("");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	// Power Management

	private static void getPowerInfo(String agent_)
	{
		PowerSettings agt = null;

		try
		{
			agt = new PowerSettings(agent_);

			System.out.println("Agent Version: " + agt.getAgentVersion());
			System.out.println("AC is on: " + agt.isAcOn());
			System.out.println("Battery Charge (%): " + agt.getBatteryCharge());
			System.out.println("Battery Lifetime: " + agt.getBatteryLifetime());
			System.out.println("Battery Flags: " + agt.getBatteryFlags());
			System.out.println("Battery is present: " + agt.isBatteryPresent());
			System.out.println("Battery is low: " + agt.isBatteryLow());
			System.out.println("Battery is high: " + agt.isBatteryHigh());
			System.out.println("Battery is charging: " + agt.isBatteryCharging());
			System.out.println("Battery is critical: " + agt.isBatteryCritical());
			System.out.println("AC Settings: ");
			System.out.println("System Timeout: " + agt.getAcSystemTimeout());
			System.out.println("Disk Timeout:   " + agt.getAcDiskTimeout());
			System.out.println("Video Timeout:  " + agt.getAcVideoTimeout());
			System.out.println("Hibernate Timeout: " + agt.getAcHibernateTimeout());
			System.out.println("DC Settings: ");
			System.out.println("System Timeout: " + agt.getDcSystemTimeout());
			System.out.println("Disk Timeout:   " + agt.getDcDiskTimeout());
			System.out.println("Video Timeout:  " + agt.getDcVideoTimeout());
			System.out.println("Hibernate Timeout: " + agt.getDcHibernateTimeout());

			ArrayList ops = agt.getScheduledOperations();

			for(int i=0; i<ops.size(); i++)
			{
				ScheduledOperation op = (ScheduledOperation)ops.get(i);

				System.out.println("\nScheduled Operation [ " + i + " ]");
				System.out.println("\tOperation: " + op.getOperation());
				System.out.println("\tDay:       " + op.getDay());
				System.out.println("\tHour:      " + op.getHour());
				System.out.println("\tMinute:    " + op.getMinute());
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private static void setPowerSettings(String agent_, int data[])
	{
		PowerSettings agt = null;

		try
		{
			agt = new PowerSettings(agent_);

			// set the power management data passed in
			agt.setAcSystemTimeout(data[0]);
			agt.setAcDiskTimeout(data[1]);
			agt.setAcVideoTimeout(data[2]);
			agt.setAcHibernateTimeout(data[3]);
			agt.setDcSystemTimeout(data[4]);
			agt.setDcDiskTimeout(data[5]);
			agt.setDcVideoTimeout(data[6]);
			agt.setDcHibernateTimeout(data[7]);

			// now let's get them right back
			System.out.println("\nChanging AC Settings to: ");
			System.out.println("System Timeout: " + agt.getAcSystemTimeout());
			System.out.println("Disk Timeout:   " + agt.getAcDiskTimeout());
			System.out.println("Video Timeout:  " + agt.getAcVideoTimeout());
			System.out.println("Hibernate Timeout: " + agt.getAcHibernateTimeout());
			System.out.println("\nChanging DC Settingsto : ");
			System.out.println("System Timeout: " + agt.getDcSystemTimeout());
			System.out.println("Disk Timeout:   " + agt.getDcDiskTimeout());
			System.out.println("Video Timeout:  " + agt.getDcVideoTimeout());
			System.out.println("Hibernate Timeout: " + agt.getDcHibernateTimeout());

			// let's setup a scheduled op while we're at it
			ScheduledOperation op = (ScheduledOperation)agt.getScheduledOperations().get(0);
			op.setDay(2);
			op.setHour(6);


			// save settings
			agt.save();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/****************************************************************/
	/***                                                          ***/
	/***                                                          ***/
	/***                  Management Operations                   ***/
	/***                                                          ***/
	/***                                                          ***/
	/****************************************************************/

	private static void managementOperation(int opcode, String args[])
	{
		String agent =  args[0]; // agent name is always arg 0

		com.seltelin.agent.license.LicenseData licData = new com.seltelin.agent.license.LicenseData();
		CentralManagement cm = new CentralManagement();

		switch( opcode )
		{
		case 1:
			try
			{
				licData.load(agent);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			System.out.println("Agent License Data\n");
			System.out.println("Agent Version: 0x" + Integer.toHexString(licData.getAgentVersion()) + "\n");
			System.out.println("Key Version:   0x" + Integer.toHexString(licData.getKeyVersion()) + "\n");

			if(licData.getType() == com.seltelin.agent.license.LicenseType.UNKNOWN) System.out.println("Type:  Unknown\n");

			if(licData.getType() == com.seltelin.agent.license.LicenseType.EVALUATION ) System.out.println("Type:  Evaluation\n");

			if(licData.getType() == com.seltelin.agent.license.LicenseType.RENTAL ) System.out.println("Type:  Rental\n");

			if(licData.getType() == com.seltelin.agent.license.LicenseType.PERPETUAL) System.out.println("Type:  Perpetual\n");

			if(licData.getState() == com.seltelin.agent.license.LicenseState.UNKNOWN) System.out.println("State: Unknown\n");

			if(licData.getState() == com.seltelin.agent.license.LicenseState.NONE) System.out.println("State: None\n");

			if(licData.getState() == com.seltelin.agent.license.LicenseState.EXPIRED) System.out.println("State: Expired\n");

			if(licData.getState() == com.seltelin.agent.license.LicenseState.TIME_LIMITED) System.out.println("State: Time limited\n");

			if(licData.getState() == com.seltelin.agent.license.LicenseState.ENABLED) System.out.println("State: Enabled\n");

			System.out.println("Period:         " + licData.getPeriod() + "\n");
			System.out.println("Days Active:    " + licData.getDaysActive() + "\n");
			System.out.println("SN:             " + licData.getSerialNumber());
			System.out.println("Support Period: " + licData.getSupportPeriod());
			System.out.println("Generation Timestamp: (" + licData.getGenerationTimestamp() + ") " +
								new java.util.Date(licData.getGenerationTimestamp()) + "\n");
			System.out.println("Activation Timestamp: (" + licData.getActivationTimestamp() + ") " +
								new java.util.Date(licData.getActivationTimestamp()) + "\n");
			System.out.println("Expiration Timestamp: (" + licData.getExpirationTimestamp() + ") " +
								new java.util.Date(licData.getExpirationTimestamp()) + "\n");
			System.out.println("Period Start Timestamp: (" + licData.getPeriodStartTimestamp() + ") " +
								new java.util.Date(licData.getPeriodStartTimestamp()) + "\n");
			System.out.println("Active Key: <" + licData.getActiveKey() + ">\n");
			System.out.println("Footprint:  <" + licData.getFootprint() + ">\n");
			System.out.println("Central Management -\n");
			System.out.println("# Servers/Appliances:    " + licData.getServerCount());
			System.out.println("# Desktops/Notebooks:    " + licData.getDesktopCount());
			break;

		case 3:
			try
			{
				licData.downloadKey(agent, args[3], args[4]);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			break;
		case 4:
			try
			{
				if( args.length < 5 )
				{
				   // Add to SMC
				   cm.addToSmc(agent);
				}
				else
				{
				   // Add to SMC
				   cm.addToSmc(agent, args[3], args[4]);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				break;
			}

			System.out.println("AddToSMC succeeded, Data:\n");
			System.out.println("OS:       " + cm.getOs());
			System.out.println("Location: " + cm.getLocation());
			System.out.println("Function: " + cm.getFunction());
			break;
		case 5:
			try
			{
				cm.deleteFromSmc(agent);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				break;
			}

			System.out.println("DeleteFromSMC succeeded.\n");
			break;
		default:
			System.out.println("???");
			break;
		}
	}

	/****************************************************************/
	/***                                                          ***/
	/***                                                          ***/
	/***                         Test                             ***/
	/***                                                          ***/
	/***                                                          ***/
	/****************************************************************/

	private static void checkIpRange(String start_, String end_)
	{
	   System.out.println("\nStarting IP: " + start_ + " Ending IP: " + end_ + "\n");

	   // first validate the data
	   if( !FormUtil.isValidIpAddress(start_) )
	   {
		  System.out.println("Invalid format - " + start_);

		  return;
	   }

	   if( !FormUtil.isValidIpAddress(end_) )
	   {
		  System.out.println("Invalid format - " + end_);

		  return;
	   }

	   // create a BulkAddJob object
	   BulkAddJob baj = new BulkAddJob();

	   System.out.println("\nBulkAddJob() -");
	   System.out.println("startIP: " + baj.getStartIPStr() );
	   System.out.println("endIP: " + baj.getEndIPStr() );
	   System.out.println("location: " + baj.getLocation() );
	   System.out.println("function: " + baj.getFunction() );
	   System.out.println("start date: " + baj.getStartDate() );
	   System.out.println("end date: " + baj.getEndDate() );
	   System.out.println("active?: " + baj.isActive() );
	   System.out.println("completed?: " + baj.isCompleted() );

	   baj = new BulkAddJob(start_, end_, "New Location", "New Function");

	   System.out.println("\nBulkAddJob(,,,) -");
	   System.out.println("startIP: " + baj.getStartIPStr() );
	   System.out.println("endIP: " + baj.getEndIPStr() );
	   System.out.println("location: " + baj.getLocation() );
	   System.out.println("function: " + baj.getFunction() );
	   System.out.println("start date: " + baj.getStartDate() );
	   System.out.println("end date: " + baj.getEndDate() );
	   System.out.println("active?: " + baj.isActive() );
	   System.out.println("completed?: " + baj.isCompleted() );

	   boolean res = baj.validateIPAddressRange();

	   System.out.println("\nvalidateIPAddressRange(): " + res + " Total systems: " + baj.getNumSystems());

	   if( res )
	   {
		  int start = baj.getStartIPInt();
		  int end = baj.getEndIPInt();

		  for(int i = start; i <= end; i++ )
		  {
			 System.out.println(AddressFormat.toIpString(i) + " (" + Integer.toHexString(i) + ")");
		  }
	   }

	   System.out.println("\nvalidateIPAddressRange(): " + res + " Total systems: " + baj.getNumSystems());

	   baj.setActive();

	   System.out.println("\nsetActive() -");
	   System.out.println("start date: " + baj.getStartDate() );
	   System.out.println("end date: " + baj.getEndDate() );
	   System.out.println("active?: " + baj.isActive() );
	   System.out.println("completed?: " + baj.isCompleted() );

	   baj.setCompleted();

	   System.out.println("\nsetCompleted() -");
	   System.out.println("start date: " + baj.getStartDate() );
	   System.out.println("end date: " + baj.getEndDate() );
	   System.out.println("active?: " + baj.isActive() );
	   System.out.println("completed?: " + baj.isCompleted() );
	}

	public static void printUsage(String progName_)
	{
		System.out.println("Usage:\n\n" + progName_ + " [IP Address] [Command] [arg]\n");
		System.out.println("Commands:");
		System.out.println("29 --     Restore Sensor Thresholds");
		System.out.println("28 --     Reset Sensor [Sensor Number]");
		System.out.println("27 --     Set Resource Collection");
		System.out.println("26 --     Set Notification Targets");
		System.out.println("25 --     Set System [location] [function] [owner] [asset number] [asset date] [asset value]");
		System.out.println("24 --    Test Notification Targets");
		System.out.println("23 --    Shutdown System");
		System.out.println("22 --    Restart System");
		System.out.println("21 --    Clear System Event Log");
		System.out.println("19 --    Set PowerMgmt  AC-system, AC-disk, Ac-video, AC-hib, DC-system, DC-disk, Dc-video, DC-hib");
		System.out.println("100 --    Get Health");
		System.out.println("101 --    Get Resource Collection [Type-1, Type-2, ..., Type-n]");
		System.out.println("102 --    Get Notification Targets");
		System.out.println("103 --    Get System");
		System.out.println("104 --    Get Software");
		System.out.println("105 --    Get Storage");
		System.out.println("106 --    Get System Event Log Info");
		System.out.println("107 --    Get System Event Log Entries <startID> <endID> <nRecords>");
		System.out.println("108 --    Service Control {1=GetInfo, 2=Start, 3=Stop, 4=Enable, 5=Disable} <service name>");
		System.out.println("108 --    Stop Process 32 <unused-srting> <PID>");
		System.out.println("109 --    RAID Operations opcode ctlr-index [in0] [in1] [in2] [in3] [in4]");
		System.out.println("              opcodes: 1=Get Config, 2=Mute, 3/4=Create/Delete Phys Array, 5/6=Create/Delete RAID, 7=Rescan, 8/10=Add/Remove global hot spare, 9=Start rebuild");
		System.out.println("              in0:     index of physical array (Create) or logical disk (Delete) or physical disk (Add spare, Rebuild)");
		System.out.println("              in1:     RAID level index (Create Logical Drive) or Disk Index (Create Physical Array)");
		System.out.println("              in2:     capacity in MB (Create)");
		System.out.println("              in3:     stripesize index (Create)");
		System.out.println("              in4:     caching enabled [0/1] (Create)\n");
		System.out.println("110 --    Get Power Info");
		System.out.println();
		System.out.println("111 --    Management Operations opcode [...]");
		System.out.println("          opcodes:");
		System.out.println("                  1 = Get Agent License Data (111 1)");
		System.out.println("                  3 = Download Key           (111 3 <key> <footprint>)");
		System.out.println("                  4 = AddToSMC               (111 4 [<location> <function>])");
		System.out.println("                  5 = DeleteFromSMC          (111 5 [<location> <function>])");
		System.out.println();
		System.out.println("112 --    Session Challenge");
		System.out.println();
		System.out.println("1 --      IP Address range check");
		System.out.println("          SMCPTest <unused> 1 ip1 ip2");
		System.out.println();
	}

	public static void main(String args[])
	{
		if( (args == null) || (args.length < 2) )
		{
			printUsage("java SMCPTest");
			return;
		}

		try
		{
			int opcode = Integer.parseInt(args[1]);

			Object x = null;

			switch( opcode )
			{
			case 29:
				restoreSensorThresholds(args[0]);
				break;
			case 28:
				if( args.length != 3 )
				{
					printUsage("java SMCPTest");
					break;
				}

				int arg = Integer.parseInt(args[2]);

				resetSensor(args[0], arg);
				break;
			case 27:
				setResourceCollection(args[0]);
				break;
			case 26:
				setNotificationTargets(args[0]);
				break;
			case 25:
				if( args.length != 8 )
				{
					printUsage("java SMCPTest");
					break;
				}

				setSystem(args[0], args[2], args[3], args[4], args[5], args[6], args[7]);
				break;
			case 24:
				testNotificationTargets(args[0]);
				break;
			case 23:
				if( args.length != 3 )
				{
					printUsage("java SMCPTest");
					break;
				}

				int waitTime = Integer.parseInt(args[2]);

				shutdownSystem(args[0], waitTime);
				break;
			case 22:
				if( args.length != 3 )
				{
					printUsage("java SMCPTest");
					break;
				}

				waitTime = Integer.parseInt(args[2]);

				restartSystem(args[0], waitTime);
				break;
			case 21:
				clearSystemEventLog(args[0]);
				break;
			case 19:
				if( args.length >= 10) {
					int[] data = new int[args.length - 2];
					for(int i = 2; i < args.length; i++) {
						data[i-2] = Integer.parseInt(args[i]);
					}
					setPowerSettings(args[0], data);
				}
				else
					{
						printUsage("java SMCPTest");
					}
				break;
			case 100:
				getHealth(args[0]);
				break;
			case 101:
			{
				int types[] = null;

				if( args.length < 3 )
				{
					types = null;
				}
				else
				{
					types = new int[(args.length - 2)];

					for(int i=2; i<args.length; i++)
					{
						types[i-2] = Integer.parseInt(args[i]);
					}
				}

				getResourceCollection(args[0], types);
				break;
			}
			case 102:
				getNotificationTargets(args[0]);
				break;
			case 103:
				getSystem(args[0]);
				break;
			case 104:
				getSoftware(args[0]);
				break;
			case 105:
				getStorage(args[0]);
				break;
			case 106:
				getSystemEventLogInfo(args[0]);
				break;
			case 107:
				if( args.length != 5 )
				{
					printUsage("java SMCPTest");
					break;
				}

				int arg1 = Integer.parseInt(args[2]);
				int arg2 = Integer.parseInt(args[3]);
				short arg3 = Short.parseShort(args[4]);

				getSystemEventLogEntries(args[0], arg1, arg2, arg3);
				break;
			case 108:
				if( args.length < 4 )
				{
					printUsage("java SMCPTest");
					break;
				}
				int operation = Integer.parseInt(args[2]);
				int pid = -1;
				if(args.length>4 ){
					pid = Integer.parseInt(args[4]);
				}
				serviceControl(args[0], operation, args[3], pid, true);
				break;

			case 109:
				if( args.length < 4 )
					{
						printUsage("java SMCPTest");
						break;
					}
				opcode = Integer.parseInt(args[2]);
				int ctlr_index = Integer.parseInt(args[3]);

				int[] raid_data = new int[5];
				raid_data[0] = raid_data[1] = raid_data[2] = raid_data[3] = raid_data[4] = -1;

				if (args.length>4 ) raid_data[0] = Integer.parseInt(args[4]);
				if (args.length>5 ) raid_data[1] = Integer.parseInt(args[5]);
				if (args.length>6 ) raid_data[2] = Integer.parseInt(args[6]);
				if (args.length>7 ) raid_data[3] = Integer.parseInt(args[7]);
				if (args.length>8 ) raid_data[4] = Integer.parseInt(args[8]);

				raidOperation(args[0], opcode, ctlr_index, raid_data);
				break;
			case 110:
				getPowerInfo(args[0]);
				break;
			case 111:
				if( args.length < 3 )
				{
					printUsage("java SMCPTest");
					break;
				}

				opcode = Integer.parseInt(args[2]);

				managementOperation(opcode, args);

				break;
			case 112:
				getSessionChallenge(args[0]);
				break;
			case 1:
				checkIpRange(args[2], args[3]);
				break;
			default:
				printUsage("java SMCPTest");
				break;
			}
		}
		catch(Exception e)
		{
			System.out.println("SMCPTest.main: " + e.toString());
		}
	}
}
