/*
 * Holds the alert settings in a Properties object backed by a file. The public constructor loads
 * the file, or creates an empty one if it cannot be opened, and then parses the stored
 * event-category strings into EventCategory objects. String setters and getters read and write the
 * properties directly. Category setters update both the field and its serialized property. Changes
 * reach disk only when saveConfig writes the whole property set back to the same path.
 */
package com.seltelin.smc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Properties;

/**
 * Encapsulates the particular SMC's notification configuration 
 * into a property object. 
 */
@SuppressWarnings("serial")
public class SmcAlertMatrix implements Serializable {

	private static final int SETTINGS_VERSION = 7;
	
	/**
	 * parseEventCategory rejects any non-empty stored category string that does not split into
	 * exactly this many comma-separated fields.
	 */
	private static final int EVENT_FIELD_COUNT = 5;			//how many fields to expect in the internal string representation
	
	/**
	 * Holds every address, mail-server and SNMP setting; event categories are also mirrored here
	 * as strings so that saveConfig persists them.
	 */
	Properties	properties	= null;
	
    private final	String	pager1Key 		= "alerts.email.addresses.short1";
    private final	String	email1Key 		= "alerts.email.addresses.long1";
    private final	String	pager2Key 		= "alerts.email.addresses.short2";
    private final	String 	email2Key 		= "alerts.email.addresses.long2";

    private final	String  emailServerKey 	= "alerts.email.server";
    private final	String  emailUserKey 	= "alerts.email.username";
    private final	String  emailPassKey 	= "alerts.email.password";
    private final	String  emailFromKey 	= "alerts.email.from";
    private final	String  snmpHostsKey	= "alerts.snmp.hosts";

    private final	String  hardwareEventKey 		= "alerts.event.category.hardware";
    private final	String  networkEventKey 		= "alerts.event.category.network";
    private final	String  storageEventKey 		= "alerts.event.category.storage";
    private final	String  performanceEventKey 	= "alerts.event.category.performance;";
    private final	String  assetEventKey			= "alerts.event.category.asset";
    private final	String  absentEventKey			= "alerts.event.category.absent";

    private final String hardwareCategoryKey	="alerts.event.category.hardware";
    private final String networkCategoryKey		="alerts.event.category.network";
    private final String storageCategoryKey		="alerts.event.category.storage";
    private final String performanceCategoryKey	="alerts.event.category.performance";
    private final String assetCategoryKey		="alerts.event.category.asset";
    private final String absentCategoryKey		="alerts.event.category.absent";
    private final String petEventKey			="alerts.event.category.pet";
    
    
    /**
     * Replaced by the public constructor's argument; saveConfig writes back to this path, so it is
     * the same file that was loaded.
     */
    private String configPath = "alerts.properties";
    
    File configFile = null;
    
    // Storage for the currently selected types of event handling
    private EventCategory hardwareEvents	= new EventCategory(false,false,false,false,false, 2);
    /**
     * These objects are defaults that parseEventCategory fills in place; when a category's key is
     * absent or empty, the object keeps its constructed values.
     */
    private EventCategory networkEvents		= new EventCategory(false,false,false,false,false, 3);
    private EventCategory storageEvents		= new EventCategory(false,false,false,false,false, 4);
    private EventCategory performanceEvents	= new EventCategory(false,false,false,false,false, 5);
    private EventCategory assetEvents		= new EventCategory(false,false,false,false,false, 6);
    private EventCategory absentEvents		= new EventCategory(false,false,false,false,false, 7);
    private EventCategory petEvents			= new EventCategory(false,false,false,false,false, 1);
    
    /**
     * If the file cannot be opened, an empty file is created and every setting stays at its
     * default. Other I/O errors are only printed. A malformed category string throws
     * IllegalArgumentException out of the constructor, after the finally block has closed the
     * stream.
     */
    public SmcAlertMatrix(String configPath) {
		properties = new Properties();
		try{
			this.configPath = configPath;
			FileInputStream input = new FileInputStream(configPath);
			try {
				properties.load(input);
				// Must run after load so the category strings are present; otherwise every
				// category would keep its defaults.
				loadEventCategories();
			} finally {
				input.close();
			}
		}catch (FileNotFoundException e){
			File configFile = new File(configPath);
			try {
				// Returns false without error if the file already exists; a failure here is
				// printed and the object still works with empty properties.
				configFile.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}catch(IOException e){
			e.printStackTrace();
		}
    }
    
	public EventCategory getAbsentEvents() {
		return absentEvents;
	}
	/**
	 * Stores the given object itself and writes its string form, so the change survives
	 * saveConfig; the matching getter returns this same live object.
	 */
	public void setAbsentEvents(EventCategory absentEvents) {
		this.absentEvents = absentEvents;
		properties.setProperty(absentEventKey, EventCategory.EventCategoryToString(absentEvents));
	}
	public EventCategory getAssetEvents() {
		return assetEvents;
	}
	public void setAssetEvents(EventCategory assetEvents) {
		this.assetEvents = assetEvents;
		properties.setProperty(assetEventKey, EventCategory.EventCategoryToString(assetEvents));
	}
	public EventCategory getHardwareEvents() {
		return hardwareEvents;
	}
	public void setHardwareEvents(EventCategory hardwareEvents) {
		this.hardwareEvents = hardwareEvents;
		properties.setProperty(hardwareEventKey, EventCategory.EventCategoryToString(hardwareEvents));
	}
	public EventCategory getNetworkEvents() {
		return networkEvents;
	}
	public void setNetworkEvents(EventCategory networkEvents) {
		this.networkEvents = networkEvents;
		properties.setProperty(networkEventKey, EventCategory.EventCategoryToString(networkEvents));
	}
	public EventCategory getPerformanceEvents() {
		return performanceEvents;
	}
	public void setPerformanceEvents(EventCategory performanceEvents) {
		this.performanceEvents = performanceEvents;
		// Writes to the same key that loadEventCategories reads for the performance category.
		properties.setProperty(performanceCategoryKey, EventCategory.EventCategoryToString(performanceEvents));
	}
	public EventCategory getStorageEvents() {
		return storageEvents;
	}
	public void setStorageEvents(EventCategory storageEvents) {
		this.storageEvents = storageEvents;
		properties.setProperty(storageEventKey, EventCategory.EventCategoryToString(storageEvents));
	}

	/**
	 * Starts with empty properties and the default path, and reads no file.
	 */
	private SmcAlertMatrix() {
	
		properties = new Properties();
	}
	
	/*
	 * Setters and getters
	 */
	public void setEmail1Address (String id){
	
		properties.setProperty(email1Key, id);
	}
	
	public String getEmail1Address(){
	
		// An absent key yields an empty string rather than null, so callers can test length()
		// directly, as the event handler does before sending mail.
		return properties.getProperty(email1Key, "");
	}
	
	public void setPager1 (String id){
	
		properties.setProperty(pager1Key, id);
	}
	
	public String getPager1(){
	
		return properties.getProperty(pager1Key, "");
	}

	public void setPager2 (String id){
	
		properties.setProperty(pager2Key, id);
	}
	
	public String getPager2(){
	
		return properties.getProperty(pager2Key, "");
	}
	
	public void setEmail2Address (String id){
	
		properties.setProperty(email2Key, id);
	}
	
	public String getEmail2Address(){
	
		return properties.getProperty(email2Key, "");
	}
	
	public void setEmailServer (String id){
	
		properties.setProperty(emailServerKey, id);
	}
	
	public String getEmailServer(){
	
		return properties.getProperty(emailServerKey, "");
	}	

	public void setEmailFrom (String id){
	
		properties.setProperty(emailFromKey, id);
	}
	
	public String getEmailFrom(){
	
		return properties.getProperty(emailFromKey, "");
	}
	
	public String getEmailUser() {
	
		return properties.getProperty(emailUserKey, "");
	}
		
	public void setEmailUser(String s) {
	
		properties.setProperty(emailUserKey, s);
	}
	
	public void setEmailPass(String s) {
		
		properties.setProperty(emailPassKey, s);	
	}
	
	public String getEmailPass() {
		
		return properties.getProperty(emailPassKey, "");
	}
	
	/**
	 * Saves configuration file
	 * 
	 */
	public void saveConfig() throws IOException {
		// FileOutputStream truncates the file, so every key currently held is rewritten; passing
		// null to store adds no custom header comment.
		FileOutputStream output = new FileOutputStream(configPath);
		try{
			properties.store(output,null);
		} finally {
			// Closes the stream even when store fails; the IOException still propagates to the
			// caller.
			output.close();
		}
	}
	/**
	 * Runs only after properties are loaded; each category falls back to its current object when
	 * its key is missing or empty.
	 */
	private void loadEventCategories(){

		hardwareEvents	= parseEventCategory(hardwareEvents, properties.getProperty(hardwareEventKey,""));
		storageEvents	= parseEventCategory(storageEvents, properties.getProperty(storageEventKey,""));
		performanceEvents = parseEventCategory(performanceEvents, properties.getProperty(performanceCategoryKey,""));
		assetEvents		= parseEventCategory(assetEvents, properties.getProperty(assetEventKey,""));
		absentEvents	= parseEventCategory(absentEvents, properties.getProperty(absentEventKey,""));
		networkEvents	= parseEventCategory(networkEvents, properties.getProperty(networkEventKey,""));
		petEvents		= parseEventCategory(petEvents, properties.getProperty(petEventKey,""));
	}
	public void setSnmpHosts(String s){
	
		properties.setProperty(snmpHostsKey,s);
	}
	public String getSnmpHosts(){
		
		return properties.getProperty(snmpHostsKey,"");
	}

//	utility method to parse in an event category
	private EventCategory parseEventCategory(EventCategory e, String s){
	
		// String.split drops trailing empty strings, so "true,,,," yields one piece rather than
		// five and is rejected below.
		String[] pieces = s.split(",");
		// An empty value returns e unchanged, so an absent key leaves the defaults in place.
		if(s.compareTo("")==0)return e;					//default to not select anything for this category
		// Example: "true,false,false,false,true" splits into five pieces and passes; "true,false"
		// gives two pieces and throws.
		if(pieces.length!=EVENT_FIELD_COUNT)throw new IllegalArgumentException("Incorrect event property string:" + s);		
		// Field order is mail1, mail2, shortMail1, shortMail2, snmp. Boolean.valueOf returns true
		// only for "true" in any letter case, so any other text becomes false. The passed object
		// is changed in place and returned.
		e.setMail1(Boolean.valueOf(pieces[0]));
		e.setMail2(Boolean.valueOf(pieces[1]));
		e.setShortMail1(Boolean.valueOf(pieces[2]));
		e.setShortMail2(Boolean.valueOf(pieces[3]));
		e.setSnmp(Boolean.valueOf(pieces[4]));
		return e;
	}
	
	public EventCategory getPetEvents() {
	
		return petEvents;
	}
	
	public void setPetEvents(EventCategory petEvents) {
	
		this.petEvents = petEvents;
		properties.setProperty(petEventKey, EventCategory.EventCategoryToString(petEvents));
	}
}
