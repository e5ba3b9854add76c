/*
 * Holds a fixed two-way lookup between page group names and the names of the page classes that
 * display them. The private constructor fills the shared static map once, when the static instance
 * field is initialized. Forward lookups and existence checks match keys exactly. The reverse
 * lookup scans every entry and compares class names without regard to case.
 */
package serverview.ssm;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SsmClassMapper
  {
  //======================================================================
  // Variables
  //======================================================================
  private static final long serialVersionUID = 1L;

    /**
     * This field must stay declared before instance. Static initializers run in source order, so
     * the constructor that fills this map needs it to exist already.
     */
    private static HashMap<String, String> ClassMap = new HashMap<String,String>();
    private static SsmClassMapper instance = new SsmClassMapper();
    
  //======================================================================
  // Methods
  //======================================================================    
    private SsmClassMapper()
    {
      //lint -e{534} "ignoring return value"
      ClassMap.put("SvStatusTree","SsmPageStatusTree");
      ClassMap.put("SvRoot","SsmPageRoot");
      ClassMap.put("SvFans","SsmPageFans");
      ClassMap.put("SvTempSensors","SsmPageTempSensors");
      ClassMap.put("SvVoltages","SsmPageVoltages");
      ClassMap.put("SvCPUs","SsmPageProcessors");
      ClassMap.put("SvMemModules","SsmPageMemory");
      ClassMap.put("SvPowerSupplies","SsmPagePowerSupplies");
      ClassMap.put("SvPowerLevel","SsmPagePowerLevel");
      ClassMap.put("SvRaidAura","SsmPageSvRaid");
      ClassMap.put("SvRaidAdapters","SsmPageSvRaidAdapter");
      ClassMap.put("SvRaidPhysicalDisks","SsmPageSvRaidPhysDisks");
      ClassMap.put("SvRaidLogicalDrives","SsmPageSvRaidLogDisks");
      ClassMap.put("SvBIOS","SsmPageSvBios");
      ClassMap.put("SvMonitoredComponents","SsmPageMonitoredComponents");
      ClassMap.put("SvNetworkAdapters","SsmPageNetworkAdapters");
      ClassMap.put("SvMassStorageAdapters","SsmPageMassStorageAdapters");
      ClassMap.put("SvPCISlots","SsmPagePciSlots");
      ClassMap.put("Systemboard","SsmPageSystemboard");
      ClassMap.put("SvTPM","SsmPageTpm");
      ClassMap.put("SvPowerRedundancy","SsmPagePowerRedundancy");
      ClassMap.put("SvPowerConfig","SsmPagePowerSupplyConfig");
      ClassMap.put("SvMassStorageSmart","SsmPageSvMassStorageSmart");
      ClassMap.put("SvFanConfig","SsmPageFanConfiguration");
      ClassMap.put("UmRoot", "SsmPageUpdateRoot");
      ClassMap.put("UmAvailableUpdates", "SsmPageUpdateAvailable");
      ClassMap.put("UmInstalledUpdates", "SsmPageUpdateInstalled");
      ClassMap.put("UmUpdateHistory", "SsmPageUpdateHistory");
    }
    
    /**
     * Returns the single instance created during class initialization.
     */
    public SsmClassMapper getInstance()
    {
        return instance;
    }    
    
    /**
     * Gives null for any group name that is not a key, because HashMap.get returns null for a
     * missing key. The match is case-sensitive.
     */
    public static String getClassName(String pageGroupName)
    { 
      return ClassMap.get(pageGroupName);
    }  
    
    
    /**
     * The scan is linear and the comparison ignores case, so for example "ssmpagefans" gives
     * "SvFans". No two mapped class names differ only by case, so at most one entry matches. An
     * unknown or null class name leaves the result as the empty string.
     */
    public static String getGroupName(String pageClassName)
    { 
      String GroupName = "";
      
      Iterator<Map.Entry<String,String>> it = ClassMap.entrySet().iterator();
      while (it.hasNext())
        {
        Map.Entry<String,String> entry = it.next();
        
        if (entry.getValue().equalsIgnoreCase(pageClassName))
          GroupName = entry.getKey();
        }
      return GroupName;
    }     

    /**
     * Matches the key exactly and case-sensitively, so the result agrees with getClassName
     * returning a non-null value.
     */
    public static boolean isClassNameExisting(String pageGroupName)
    { 
      return ClassMap.containsKey(pageGroupName);
    }   
    
    
}
