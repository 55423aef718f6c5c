/*
 * Sends one SNMP trap built from command-line arguments, to test a trap receiver. main starts from
 * defaults, lets the supplied positional arguments override them, and builds a
 * com.seltelin.snmp.SnmpTrap carrying the local host address. It then sends the trap to the
 * receiver, on a given port if one was supplied.
 */
package com.seltelin.smctest;

import java.net.InetAddress;

/**
 * Test app for sending SNMP traps.
 */
public class SnmpTrapTest
{
	/**
	 * Print the command syntax
	 */
    public static void printUsage( String programName )
	{
        // Only the first line depends on programName; the event type, level, resource type and
        // description defaults listed here match the initial values in main.
        System.out.println("Usage:\n\n" + programName + " ip_addr [ev_type ev_level [ev_res_type [ev_descr [trap_port]]]]\n");
        System.out.println("Arguments:");
        System.out.println();
        System.out.println("ip_addr --     Address of trap receiver");
        System.out.println();
        System.out.println("ev_type --     Event type:");
        System.out.println("               Exceeded Threshold     - 1");
        System.out.println("               Within Threshold       - 2");
        System.out.println("               Health Change          - 3");
        System.out.println("               Asset Change           - 5");
        System.out.println("               Removable Dev Presence - 6");
        System.out.println("               Test Notifications     - 10");
        System.out.println("default:       1");
        System.out.println();
        System.out.println("ev_level --    Event Level:");
        System.out.println("               Normal   - 6");
        System.out.println("               Warning  - 9");
        System.out.println("               Critical - 12");
        System.out.println("default:       12");
        System.out.println();
        System.out.println("ev_res_type -- Event generating resource type:");
        System.out.println("               Temperature   - 1");
        System.out.println("               Voltage       - 2");
        System.out.println("               Fan           - 4");
        System.out.println("               Physical Sec  - 5");
        System.out.println("               Power Unit    - 9");
        System.out.println("               CPU Utilzn    - 256");
        System.out.println("               Mem Utilzn    - 512");
        System.out.println("               Logical Disk  - 1024");
        System.out.println("               Physical Disk - 1280");
        System.out.println("               Network       - 1792");
        System.out.println("               RAID Ctlr     - 2048");
        System.out.println("default:       4 (Fan)");
        System.out.println();
        System.out.println("ev_descr --    String description (email body)");
        System.out.println("default:       Fan [CPU Fan 1] 8566 RPM exceeded threshold 7500");
        System.out.println();
        System.out.println("trap_port --   port # to send to");
        System.out.println("default:       162");
        System.out.println();
	}
    
    /**
     * Main routine 
     */
    public static void main( String[] args )
    {
    	int eventType = 1;
        int severity = 12;
        int resourceType = 4;
        // Zero means no port was given, which selects the one-argument send below.
        int customPort = 0;
        String message = "Fan [CPU Fan 1] 8566 RPM exceeded threshold 7500";
        // This default is never used for sending, because every accepted argument count sets
        // ipaddr from args[0].
        String ipaddr = "0.0.0.0";
    	boolean printError = false;
        
        // Arguments fall through so each supplied one overrides its default
        switch ( args.length )
        {
            case 6:
            	// A non-numeric value makes parseInt throw NumberFormatException here, outside the
            	// try block, so main ends with that exception.
            	customPort = Integer.parseInt( args[5] );
            case 5:
            	message = args[4];
            case 4:
                resourceType = Integer.parseInt( args[3] );
            case 3:
            	severity = Integer.parseInt( args[2] );
            case 2:
            	eventType = Integer.parseInt( args[1] );
            case 1:
            	ipaddr = args[0];
            	break;
            // Zero arguments or more than six show the usage text and skip sending.
            default:
            	printUsage( "java SNMPTrapTest" );
            	printError = true;
            	break;
        }
        
        if ( !printError )
        {
	        try 
	        {
	            // The local host address is resolved first and passed to the trap as its last
	            // constructor argument.
	            InetAddress myAddress = InetAddress.getLocalHost();
	            System.out.println( "local address is " + myAddress.getHostAddress() );

	            com.seltelin.snmp.SnmpTrap trap = new com.seltelin.snmp.SnmpTrap( eventType, severity, resourceType, 0L, message, myAddress.getHostAddress() );
	            InetAddress receiver = InetAddress.getByName( ipaddr );
	            
	            // A nonzero custom port selects the two-argument send; otherwise the one-argument
	            // send is used.
	            if ( 0 == customPort ) trap.send( receiver );
	            else trap.send( receiver, customPort );
	        } 
	        catch ( Exception e )
	        {
	            // Failures from the address lookups, building the trap or sending it are printed
	            // here, and main then returns.
	            e.printStackTrace( );
	        }
        }
    }
}
