/*
 * Runs the SMC central monitor service: the constructor starts a pet listener thread, and incoming
 * SMCP packets and GUIDs are checked before use. Packet validation stops at the first failed
 * check, in the order version, vendor, then system type.
 */
package com.seltelin.smc;

import com.seltelin.packet.SmcpPacket;
import com.seltelin.i18n.LocaleKeys;
import com.seltelin.i18n.ModeResourceBundle;
import com.seltelin.utils.SystemVersion;

import java.rmi.RemoteException;
import java.util.logging.Level;

/**
 * SMC service implementation.
 */
@SuppressWarnings("serial")
public class SmcService extends CentralMonitor implements SmcServiceInterface {

	PetListener petListener;

	public SmcService() throws RemoteException {
		super();
		startPetListener();
	}

	private synchronized void startPetListener () {
		petListener = new PetListener(this);
		petListener.start();
	}
	
	@Override
	public void validateSmcpMessage(SmcpPacket incoming) throws SystemTypeException, UnsupportedSystemVersionException {
		
		SystemVersion sysVersion = new SystemVersion();
		int currentVersionNumber = sysVersion.getVersionNumber();
		// A packet from a newer version than the local one is rejected, while equal or older
		// versions pass.
		if (incoming.versionNumber > currentVersionNumber) {
	       throw new UnsupportedSystemVersionException();
		}
		if (incoming.vendor != this.vendorId) {
			   // Masking with 0xff reports the incoming vendor as an unsigned value from 0 to 255.
			   throw new InvalidVendorIdException(vendorId,incoming.vendor & 0xff);
		   }
		// A packet passes if it matches any one of these four system types.
		if (!incoming.isSmsSystem() && !incoming.isNmcSystem() && 
			!incoming.isClmSystem() && !incoming.isPetSystem()) {
	       throw new SystemTypeException();
		}
	}
	
	@Override
	public void validateGuid(byte[] guid) throws SystemTypeException {
		// The superclass checks run first, then the byte at index 1 must be 1, 2, 3 or 4.
		super.validateGuid(guid);
		if (guid[1] == 2 ||  
			guid[1] == 3 ||  
			guid[1] == 1 ||
			guid[1] == 4){
			return;
		}
		ModeResourceBundle rBundle = new ModeResourceBundle(
									"com/syam/i18n/Resources",
									LocaleKeys.getInstance().getLocale());
		SystemTypeException ex = new SystemTypeException();
		ex.setLocalizedMessage(rBundle.getString("exception_unknown_system_type"));
		throw ex;
	}

	public static void main(String[] args) {
		// The mode property is set before construction, so it is already in place when the service
		// starts.
		System.setProperty("syam.mode", "smc");
		try {
			SmcService server = new SmcService();
		} catch (RemoteException ex) {
			CentralMonitor.logger.log(Level.SEVERE, "Error starting the SMC", ex);
	   		System.out.println("SMCentralMgr:STOP");
		}
	}

	/**
	 * Checks whether the pet check thread is running.
	 */
	public synchronized boolean petThreadAlive() throws RemoteException {
		return petListener.isAlive();
	}

}
