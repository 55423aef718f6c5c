/*
 * Declares the operations a client can call on the central service through Java RMI. Every method
 * throws RemoteException for transport failures. Several calls that act on one system by guid also
 * throw ManagedSystemNotFoundException when that guid is unknown.
 */
package com.seltelin.smc;

import com.seltelin.amt.AmtFirmware;
import com.seltelin.ipmi.Bmc;
import com.seltelin.smc.log.EventLogEntry;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;

public interface SmcServiceInterface extends Remote {

	/**
	 * Group queries need an initialized, unexpired central license and report a bad license
	 * through the two license exceptions.
	 */
	public HashMap getManagedGroups(int type, Comparator c, int health) throws RemoteException, CentralLicenseUninitializedException, CentralLicenseExpiredException;

	public HashMap getManagedGroups(int type, Comparator c) throws RemoteException, CentralLicenseUninitializedException, CentralLicenseExpiredException;

	public LinkedHashMap getManagedSystems()throws RemoteException;

	/**
	 * SmcAlertMatrix is Serializable but not Remote, so RMI returns a copy; client edits take
	 * effect only when the copy is sent back through setAlertMatrix.
	 */
	public SmcAlertMatrix getAlertMatrix()throws RemoteException	;

	public void setAlertMatrix(SmcAlertMatrix alertMatrix)throws RemoteException;

	public void testAlerts() throws RemoteException;

	public void removeManagedSystem(String guid) throws RemoteException, ManagedSystemNotFoundException ;

	public EventLogEntry[] getEventLog() throws RemoteException;

	public void shutdownManagedSystem(String guid)throws RemoteException, ManagedSystemNotFoundException ;

	public void restartManagedSystem(String guid)throws RemoteException, ManagedSystemNotFoundException ;

	public ManagedSystem getManagedSystem(String guid)throws RemoteException;

	/**
	 * Besides an unknown guid, this call can fail with InvalidIPFormatException.
	 */
	public void wakeManagedSystem (String guid, String mac, String localIP, String subnetMask) throws RemoteException, ManagedSystemNotFoundException, InvalidIPFormatException ;

	public EventLogEntry[] sortEventLog(int eventType, String begDate, int sysType, String device, int startIdx, int range)throws java.rmi.RemoteException;

	public void removeEventLogEntries(String guid, int begDate, String endDate, int startIdx, int range) throws RemoteException;

	public void setBmc(String guid, Bmc bmcSettings) throws RemoteException, ManagedSystemNotFoundException;

	public void setAmtFirmware(String guid, AmtFirmware amtFirmware) throws RemoteException, ManagedSystemNotFoundException;

	public boolean petThreadAlive() throws java.rmi.RemoteException;

	public void updateCentralLicense(CentralLicense c) throws java.rmi.RemoteException;

	public ArrayList getLimiters() throws java.rmi.RemoteException;

	public CentralLicense getCentralLicense()  throws java.rmi.RemoteException;

	public BulkAddJob getBulkAddJob()  throws java.rmi.RemoteException;

	/**
	 * Besides the license checks, the job can be refused for an invalid address range or because
	 * another job is already running.
	 */
	public void startBulkAddJob(BulkAddJob job) throws java.rmi.RemoteException, InvalidIPAddressRangeException, JobAlreadyRunningException, CentralLicenseUninitializedException, CentralLicenseExpiredException;

}
