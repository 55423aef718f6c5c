/*
 * Runs an interactive console tester that sends IPMI commands to one BMC and prints the replies.
 * main builds a Bmc from the arguments and wraps it in an IPMIOverLAN. It keeps that and a stdin
 * reader in static fields, then hands control to mainMenu. Options 3 and 4 of mainMenu call
 * chassisMenu and selMenu, which return to it when they end. Every menu prints its choices, reads
 * one line and acts on its first character. An Exception is printed and the menu shown again; a
 * nonzero command result is printed and ends the current menu.
 */
package com.seltelin.smctest;

import com.seltelin.data.SelEntries;
import com.seltelin.data.SelInfo;
import com.seltelin.data.SelRecord;
import com.seltelin.ipmi.Bmc;
import com.seltelin.ipmi.ChassisStatus;
import com.seltelin.ipmi.IPMIOverLAN;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;

/**
 * Quick tester application for the IPMI-Over-LAN component.  Issue commands
 * directly to the BMC and see what response you get back.
 * 
 * This program is for TESTING YOUR IPMI INTERFACE.
 */
public class IpmiOverLanTest
{
	/**
	 * Shared by every menu. main sets it before mainMenu runs, and main menu option 2 replaces it,
	 * so the submenus always work on the current instance.
	 */
	private static IPMIOverLAN ipmi = null;
	/**
	 * Kept so option 2 can build a fresh IPMIOverLAN from the same Bmc as the first one.
	 */
	private static Bmc bmc = null;
	/**
	 * One buffered reader over System.in serves every menu and prompt; it must be set before
	 * mainMenu is entered, because each menu reads from it.
	 */
	private static BufferedReader input = null;
	
	/**
	 * main shows this when fewer than two arguments are given. programName appears only in the
	 * first line, followed by the accepted IANA vendor numbers and the defaults for the optional
	 * arguments.
	 */
	public static void printUsage( String programName )
	{
        System.out.println("Usage:\n\n" + programName + " [BMC IP Address] [BMC Manufacturer's Id] [User Name] [Password]\n");
        System.out.println("BMC Manufacturer's Id is the BMC Vendor's IANA number:");
        System.out.println("Intel:\t\t\t343");
        System.out.println("Ntnl Semi (Tyan):\t6653");
        System.out.println("Quanta (Acer):\t\t7244");
        System.out.println("Agilent (Supermicro):\t5053");
        System.out.println("User Name defaults to NULL");
        System.out.println("Password defaults to '1234'");
        System.out.println();
	}
	
	/**
	 * Loops until the user enters 0, input ends, or a chassis command returns a nonzero code; in
	 * each case control goes back to mainMenu.
	 */
	private static void chassisMenu()
	{
		boolean done = false;
		
		while( !done )
		{
			System.out.println( "\n\nCHASSIS/POWER CONTROL MENU\n\n" );
			System.out.println( "\t0: To Main Menu\n" );
			System.out.println( "\t1: Get Chassis Status\n" );
			System.out.println( "\t2: Identify Chassis (blink light)\n" );
			System.out.println( "\t3: Power Up\n" );
			System.out.println( "\t4: Power down (no OS shutdown)\n" );
			System.out.println( "\t5: Reset\n" );
			System.out.print( "Command: " );

			char command = 0;
			try
			{ 
				int c = 0; 
				String terminal = null;
				try
				{
					terminal = input.readLine();
				}
				catch ( IOException ioe )
				{
					System.out.println( "IO error trying to read your input" );
					// Exits the JVM with status 1 rather than returning to mainMenu.
					System.exit( 1 );
				}
				// readLine returns null at end of input; treating that as 0 makes each menu leave
				// in turn instead of reprinting itself forever.
				command = terminal == null ? '0' : terminal.charAt( 0 );
				
				switch ( command )
				{
				case '0':
					done = true;
					break;
					
				case '1':
				{
					// Each ChassisStatus getter is called once per listed value, and every call
					// that returns true prints its line, so a heading may be followed by several
					// lines or by none.
					ChassisStatus cs = ipmi.GetChassisStatus();
					
					System.out.println( "\nPower Restore Policy:" );
					if ( cs.getRestorePolicy( 0 ) ) System.out.println( "\tPower stays off when AC returns." );
					if ( cs.getRestorePolicy( 32 ) ) System.out.println( "\tPower enters previous state when AC returns." );
					if ( cs.getRestorePolicy( 64 ) ) System.out.println( "\tPowers up when AC returns." );
					if ( cs.getRestorePolicy( 96 ) ) System.out.println( "\tUnknown." );
					
					System.out.println( "\nCurrent Power State:" );
					if ( cs.getPowerState( 16 ) ) System.out.println( "\tPower control fault." );
					if ( cs.getPowerState( 8 ) ) System.out.println( "\tMain power subsystem fault." );
					if ( cs.getPowerState( 4 ) ) System.out.println( "\tChassis intrlock switch is active." );
					if ( cs.getPowerState( 2 ) ) System.out.println( "\tPower overload." );
					if ( cs.getPowerState( 1 ) ) System.out.println( "\tPower is on." );

					System.out.println( "\nLast Power Event:" );
					if ( cs.getLastPowerEvent( 16 ) ) System.out.println( "\tOn via IPMI." );
					if ( cs.getLastPowerEvent( 8 ) ) System.out.println( "\tDown by fault." );
					if ( cs.getLastPowerEvent( 4 ) ) System.out.println( "\tDown by interlock." );
					if ( cs.getLastPowerEvent( 2 ) ) System.out.println( "\tDown by overload." );
					if ( cs.getLastPowerEvent( 1 ) ) System.out.println( "\tAC failed." );

					System.out.println( "\nChassis State:" );
					if ( cs.getChassisState( 15 ) ) System.out.println( "\tNormal." );
					if ( cs.getChassisState( 8 ) ) System.out.println( "\tCooling/fan fault." );
					if ( cs.getChassisState( 4 ) ) System.out.println( "\tDrive fault." );
					if ( cs.getChassisState( 2 ) ) System.out.println( "\tFront panel lockout active." );
					if ( cs.getChassisState( 1 ) ) System.out.println( "\tChassis intrusion active." );

					System.out.println( "\nFront Panel Button Capabilities:" );
					if ( cs.getFrontPanelButtonCapability( 128 ) ) System.out.println( "\tStandby disable allowed." );
					if ( cs.getFrontPanelButtonCapability( 64 ) ) System.out.println( "\tSMI disable allowed." );
					if ( cs.getFrontPanelButtonCapability( 32 ) ) System.out.println( "\tReset disable allowed." );
					if ( cs.getFrontPanelButtonCapability( 16 ) ) System.out.println( "\tPower off disable allowed." );
					if ( cs.getFrontPanelButtonCapability( 8 ) ) System.out.println( "\tStandby disabled." );
					if ( cs.getFrontPanelButtonCapability( 4 ) ) System.out.println( "\tSMI disabled." );
					if ( cs.getFrontPanelButtonCapability( 2 ) ) System.out.println( "\tReset disabled." );
					if ( cs.getFrontPanelButtonCapability( 1 ) ) System.out.println( "\tPower off disabled." );

					break;
				}
				
				case '2':
					if ( ipmi != null )
					{
						int retval = ipmi.ChassisIdentify();
						// Zero prints nothing and keeps this menu open; any other code is shown
						// and returns to mainMenu.
						if ( 0 != retval )
						{
							System.out.println( "ChassisIdentify returned: " + retval );
							done = true;
						}
					}
					break;
					
				case '3':
					if ( ipmi != null )
					{
						int retval = ipmi.ChassisPowerOn();
						if ( 0 != retval )
						{
							System.out.println( "ChassisPowerOn returned: " + retval );
							done = true;
						}
					}
					break;
					
				case '4':
					if ( ipmi != null )
					{
						int retval = ipmi.ChassisPowerOff();
						if ( 0 != retval )
						{
							System.out.println( "ChassisPowerOff returned: " + retval );
							done = true;
						}
					}
					break;
					
				case '5':
					if ( ipmi != null )
					{
						int retval = ipmi.ChassisReset();
						if ( 0 != retval )
						{
							System.out.println( "ChassisReset returned: " + retval );
							done = true;
						}
					}
					break;
				}
				
			}
			catch ( Exception e )
			{
				// Any exception thrown by an IPMI call ends only this pass; the loop then shows
				// the menu again.
				System.out.println( "IPMIOverLANTest.MainMenu: " + e.toString() );
			}			
		}		
	}
	

	/**
	 * Runs the same read-and-dispatch loop as chassisMenu for System Event Log commands. It leaves
	 * on 0, end of input, a null info result or a nonzero clear result.
	 */
	private static void selMenu()
	{
		boolean done = false;
		
		while( !done )
		{
			System.out.println( "\n\nSystem Event Log (SEL) MENU\n\n" );
			System.out.println( "\t0: To Main Menu\n" );
			System.out.println( "\t1: Get SEL Info\n" );
			System.out.println( "\t2: Get SEL Entries (read event log)\n" );
			System.out.println( "\t3: Clear SEL\n" );
			System.out.print( "Command: " );

			char command = 0;
			try
			{ 
				int c = 0; 
				String terminal = null;
				try
				{
					terminal = input.readLine();
				}
				catch ( IOException ioe )
				{
					System.out.println( "IO error trying to read your input" );
					System.exit( 1 );
				}
				command = terminal == null ? '0' : terminal.charAt( 0 );
				
				switch ( command )
				{
				case '0':
					done = true;
					break;
					
				case '1':
				{
					if ( ipmi != null )
					{
						SelInfo selinfo = ipmi.GetSystemEventLogInfo();
						if ( null != selinfo )
						{
							// Both timestamps go straight into the Date constructor, which reads
							// them as milliseconds since the epoch.
							System.out.println( "selinfo_ts_last_addition: " + new Date( selinfo.getLastAdditionTimestamp() ) );
							System.out.println( "selinfo_ts_last_erase: " + new Date( selinfo.getLastEraseTimestamp() )  );
							System.out.println( "selinfo_num_entries: " + selinfo.getNumEntries()  );
							System.out.println( "selinfo_free_space: " + selinfo.getFreeSpace() );
							System.out.println( "selinfo_version_major: " + selinfo.getVersionMajor() );
							System.out.println( "selinfo_version_minor: " + selinfo.getVersionMinor() );
							System.out.println( "selinfo_version_string: " + selinfo.getVersionString() );
							System.out.println( "selinfo_ops: " + selinfo.getOperations() );
						}
						else
						{
							System.out.println( "GetSystemEventLogInfo returned NULL" );
							done = true;
						}
					}
					break;
				}
				
				case '2':
				{
					// Pages through the log: each pass prompts, fetches from startId, prints the
					// records, then moves startId to the returned ending ID. For example, a first
					// fetch from 0 that ends at 42 with more records makes the next prompt read
					// from 42. Paging stops on 0 at the prompt, end of input, a null result or no
					// more records, and the SEL menu stays open.
					int startId = 0;
					while ( true )
					{
						System.out.print( "Enter 0 to stop, or other key to read from record ID " + startId + " " );

						int ch = 0; 
						String line = null;
						try
						{
							line = input.readLine();
						}
						catch ( IOException ioe )
						{
							System.out.println( "IO error trying to read your input" );
							System.exit( 1 );
						}
						
						if ( line == null || '0' == line.charAt( 0 ) ) break;
						
						SelEntries selEntries = ipmi.GetSystemEventLogEntries( startId );
						if ( null != selEntries )
						{
							System.out.println( "selhdr_startID: " + selEntries.getStartId() );
							System.out.println( "selhdr_endingID: " + selEntries.getEndingId() );
							System.out.println( "selhdr_num_records: " + selEntries.getNumRecords() );
							System.out.println( "selhdr_more_records: " + selEntries.hasMoreRecords() );
							
							// The list is untyped, so each element is cast to SelRecord as it is
							// read.
							ArrayList recs = selEntries.getRecords();
							System.out.println( "aray size: " + recs.size() );
							
							for ( int i=0; i<recs.size(); i++ )
							{
								SelRecord rec = (SelRecord) recs.get( i );
								System.out.println( "\nrec_ID: " + rec.getRecordId() );
								System.out.println( "rec_type: " + rec.getRecordType() );
								System.out.println( "rec_ts: " + new Date( rec.getTimestamp() ) );
								System.out.println( "rec_genID: " + rec.getGeneratorId() );
								System.out.println( "rec_rev: " + rec.getRevision() );
								System.out.println( "rec_snsr_type: " + rec.getSensorType() );
								System.out.println( "rec_snsr_number: " + rec.getSensorNumber() );
								System.out.println( "rec_evdir: " + rec.getEventDirection() );
							}
							startId = selEntries.getEndingId();								
							
							// Without this check the prompt would keep offering reads after the
							// last page.
							if ( !selEntries.hasMoreRecords() ) break;
						}
						else
							break;
					}
					break;
				}
				
				case '3':
					if ( ipmi != null )
					{
						// A nonzero code is printed and returns to mainMenu; zero prints nothing.
						int retval = ipmi.SELClear();
						if ( 0 != retval )
						{
							System.out.println( "SELClear returned: " + retval );
							done = true;
						}
					}
					break;
				}
				
			}
			catch ( Exception e )
			{
				System.out.println( "IPMIOverLANTest.MainMenu: " + e.toString() );
			}			
			
		}		
	}
	
	
	/**
	 * Top-level loop: the submenus run inside it and return here, while 0 or end of input returns
	 * to main, which then ends.
	 */
	private static void mainMenu()
	{
		boolean done = false;
		
		while( !done )
		{
			System.out.println( "\n\nMAIN MENU\n\n" );
			System.out.println( "\t0: Exit\n" );
			System.out.println( "\t1: Connect\n" );
			System.out.println( "\t2: Disconnect/new IpmiOverLAN\n" );
			System.out.println( "\t3: Chassis/Power Commands\n" );
			System.out.println( "\t4: SEL\n" );
			System.out.println( "\t5: Trace packets\n" );
			System.out.print( "Command: " );

			char command = 0;
			try
			{ 
				int c = 0; 
				String terminal = null;
				try
				{
					terminal = input.readLine();
				}
				catch ( IOException ioe )
				{
					System.out.println( "IO error trying to read your input" );
					System.exit( 1 );
				}
				command = terminal == null ? '0' : terminal.charAt( 0 );
				
				switch ( command )
				{
				case '0':
					done = true;
					break;
				case '1':
					if ( ipmi != null )
					{
						// Connect is called only from this option; main does not call it.
						int retval = ipmi.Connect();
						if ( 0 != retval )
						{
							System.out.println( "Connect returned: " + retval );
							done = true;
						}
					}
					break;
				case '2':
					if ( ipmi != null )
					{
						// The old instance is finalized before the field is replaced. The new one
						// is built from the same Bmc, so the address, vendor id and credentials
						// stay as given on the command line.
						ipmi.FinalizeIPMI();
						ipmi = new IPMIOverLAN( bmc );
						System.out.println( "\nNew IPMIOverLAN created.\n" );
					}
					else
					{
						System.out.println( "\nNothing to finalize.\n" );
					}
					break;
				case '3':
					chassisMenu();
					break;
				case '4':
					selMenu();
					break;
				case '5':
					ipmi.TracePackets();
					break;
				}
				
			}
			catch ( Exception e )
			{
				System.out.println( "IPMIOverLANTest.MainMenu: " + e.toString() );
			}			
		}		
	}
	
	
    public static void main(String[] args)
    {
		if ( null != args && args.length >= 2 )
		{
	        try
	        {
				String ipaddr = args[0];
				int manuId = Integer.parseInt(args[1]);
				
				String username = "";
				if ( args.length > 2 ) username = args[2];
				String password = "1234";
				if ( args.length > 3 ) password = args[3];
		        
	            // The password is echoed only as asterisks.
	            System.out.println( "BMC IP Address: " + ipaddr + " BMC Manufacturing Id: " + manuId + " User Name: " + username + " Password: " + "****" );
	            
	            // This Bmc is reused whenever option 2 makes a new IPMIOverLAN.
	            bmc = new Bmc( manuId, 0, 0, 0, 0, 0, 0, 0, username, password, ipaddr );
	            
	            ipmi = new IPMIOverLAN( bmc );
	            // Created before mainMenu, which needs it for its first prompt.
	            input = new BufferedReader( new InputStreamReader( System.in ) );

	            mainMenu();
	        }
	        catch ( Exception e )
	        {
	            System.out.println( "IPMIOverLANTest.main: " + e.toString() );
	        }			
		}
		else
		{
			printUsage( "java IPMIOverLANTest" );
		}
    }
}
