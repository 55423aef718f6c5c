package com.seltelin.smctest;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

/**
 * Test the resource files to discover missing elements or mismatched
 * placeholders.
 *
 */
public class ResourceTest
{
	/**
	 * Paths in load order. The base file must come first so its values become the master set.
	 */
	Vector resourceFiles = new Vector();
	HashMap expectedValues = new HashMap();
	/**
	 * Used when no path is given. It must end in a slash because file names are appended directly.
	 */
	String baseDir = "bin/com/seltelin/i18n/";
	
    /**
     * Normal constructor.  Performs all tests.
     * 
     * @param allTests - If false, only loads properties -- no checking is
     * 		performed.
     * @param basePath - path to the all the resource bundles
     */
    public ResourceTest( boolean allTests, String basePath )
    {
    	// A null path keeps the default.
    	if ( null != basePath ) baseDir = basePath;
        addResourceFiles();
        // Loading must come before both checks, because they compare against expectedValues.
        loadProperties();
        if ( allTests )
        {
	        checkMissingProperties();
	        checkSubstitutions();
        }
    }

    
    /**
     * Add all the resource bundles.
     *
     */
    private void addResourceFiles() 
    {
		resourceFiles.add( baseDir + "Resources.properties" );
		resourceFiles.add( baseDir + "Resources_cn.properties" );
		resourceFiles.add( baseDir + "Resources_de.properties" );
		resourceFiles.add(  baseDir + "Resources_pt.properties" );
		resourceFiles.add( baseDir + "Resources_ru.properties" );
		resourceFiles.add( baseDir + "Resources_uk.properties" );
	}

    
	/**
     * Loads the resource bundles into memory.
     *
     */
    private boolean loadProperties()
    {
    	boolean retVal = false;
    	
		System.out.println( "Loading Property Data..." );
		
		try 
		{
			for ( int i=0; i<resourceFiles.size(); i++ )
			{
				Properties data = new Properties();
				
				// A file that cannot be opened or read ends loading there, so later files add
				// nothing to the master set.
				FileInputStream in = new FileInputStream( (String)resourceFiles.get( i ) );
				data.load( in );
				in.close();
				Enumeration e = data.propertyNames();
				while( e.hasMoreElements() )
				{
					// A key found only in a locale file is also added, with that file's value, so
					// the base file is then reported as missing it.
					Object key = e.nextElement();
					// the base file, loaded first, holds the master values
					if ( !expectedValues.containsKey( key ) ) expectedValues.put( key, data.get( key ) );
				}
			}
		} 
		catch ( FileNotFoundException e ) 
		{
			e.printStackTrace();
			return false;
		} 
		catch ( IOException e ) 
		{
			e.printStackTrace();
			return false;
		}
	
		return false;
	}


    /**
     * Check each resource file against the master list of resource names;
     * tell us every name from the master list that the file lacks.
     * 
     *
     */
    public boolean checkMissingProperties()
    {
    	boolean testPassed = true;
    	
		System.out.println( "\nLooking for missing properties..." );
		
		// The base file is checked too. This catches keys that exist only in locale files.
		for ( int i=0; i<resourceFiles.size(); i++ )
		{
			System.out.println( "File: " + resourceFiles.get( i ) );
			Properties data = new Properties();
			
			try 
			{
				FileInputStream in = new FileInputStream( (String)resourceFiles.get( i ) );
				data.load( in );
				in.close();
			}
			catch ( FileNotFoundException e ) 
			{
				System.out.println( "\tCannot read: " + e.getMessage() );
				testPassed = false;
				continue;
			} 
			catch ( IOException e ) 
			{
				System.out.println( "\tCannot read: " + e.getMessage() );
				testPassed = false;
				continue;
			}
			
			// Get the enumeration of the values found in the resource file
			Enumeration e = data.propertyNames();
			
			// Put all of the names in a vector
			Vector keys = new Vector();
			while( e.hasMoreElements() )
			{
				keys.add( e.nextElement() );
			}
			
			// Get a list of our master key set
			Iterator keyset = expectedValues.keySet().iterator();
			
			// For each item in the master list, print an error
			// if it doesn't appear in the resource bundle
			while( keyset.hasNext() )
			{
				Object o = keyset.next();
				if ( !keys.contains( o ) )
				{
					System.out.println( "\tMissing: " + o );
					testPassed = false;
				}
			}
		}
		
		if ( testPassed ) System.out.println( "Test Passed" );
		else System.out.println( "Test Failed" );

		return testPassed;
	}

    
    /**
     * Methods used for message formatting replace things like {3} with
     * the value from a higher scoped variable; this function checks to 
     * determine whether the locales have retained the formatters.
     *
     */
    public boolean checkSubstitutions()
    {
		boolean testPassed = true;
		
		System.out.println( "\n\nTesting substatution..." );
		
		for ( int i=0; i<resourceFiles.size(); i++ )
		{
			System.out.println( "\nFile: " + resourceFiles.get( i ) );
			Properties data = new Properties();
			
			try 
			{
				FileInputStream in = new FileInputStream( (String)resourceFiles.get( i ) );
				data.load( in );
				in.close();
			}
			catch ( FileNotFoundException e ) 
			{
				System.out.println( "\tCannot read: " + e.getMessage() );
				testPassed = false;
				continue;
			} 
			catch ( IOException e ) 
			{
				System.out.println( "\tCannot read: " + e.getMessage() );
				testPassed = false;
				continue;
			}
			
			
	        // Get a list of our master key set
	        Iterator keyset = expectedValues.keySet().iterator();
	        while( keyset.hasNext() )
	        {
				Object key = keyset.next();
				
				// Keys absent from this file are skipped here, since checkMissingProperties
				// already reports them.
				if ( null != data.getProperty( (String)key ) )
				{	
					if ( ! matchPlaceholders( (String)expectedValues.get( key ), data.getProperty( (String)key ), key ) ) testPassed = false;
				}
	        }
		}
		
		if ( testPassed ) System.out.println( "Test Passed" );
		else System.out.println( "Test Failed" );
		
		return testPassed;
	}
    
	/**
	 * Counts the single-character placeholders such as {0} in both strings
	 * and reports a mismatch if the counts differ.
	 */
	private boolean matchPlaceholders( String template, String actual, Object errstr )
	{
		// Only the counts are compared, so "{0} {1}" and "{1} {1}" match.
		int templateCount = 0;
		int actualCount = 0;
		String templateCheck = new String( template );
		String actualCheck = new String( actual );
		
		// The pattern matches exactly one character between braces. "Fan {0} at {1}" counts 2,
		// while {10} or {0,number} count 0. Each pass removes one match, until removing changes
		// nothing.
		while( templateCheck.compareTo( templateCheck.replaceFirst( "\\{.\\}", "") ) != 0 )
		{
			templateCheck = templateCheck.replaceFirst( "\\{.\\}", "" );
			templateCount++;
		}
		while( actualCheck.compareTo( actualCheck.replaceFirst( "\\{.\\}", "") ) != 0 )
		{
			actualCheck = actualCheck.replaceFirst( "\\{.\\}", "" );
			actualCount++;
		}
		
		if ( templateCount != actualCount ) 
		{
			System.out.println( "Mismatch in " + errstr + " : " + template + " ||| " + actual );
			return false;
		}
		return true;
	}
	
	public static void main( String args[] )
	{
		// An optional first argument overrides the base directory.
		if ( args.length > 0 )
			new ResourceTest( true, args[0] );
		else
			new ResourceTest( true, null );
	}
}
