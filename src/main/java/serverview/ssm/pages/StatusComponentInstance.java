package serverview.ssm.pages;

import com.raltarel.serverview.util.SVImageIcon;

/**
 * The StatusComponentInstance class implements a Node for the status tree
 */
public class StatusComponentInstance extends StatusTreeNode {

    public StatusComponentInstance(int subsystemIndex, int componentIndex, int coponentInstanceIndex) {
        super(subsystemIndex, componentIndex, coponentInstanceIndex);
        // A new instance starts at status 0, which maps to the unknown icon.
        this.Status = 0; 
    }

    /**
     *  map the status of a component instance to an icon name
     * @param componentInstanceStatus
     * @return iconName The name of the icon
     */
    public static String getStatusIconName(int componentInstanceStatus) {
    	String iconName=null;
    	// Values outside 0 to 5 fall back to StatusUnknown, so this never returns null.
    	switch(componentInstanceStatus){
        case 0: /*UNKNOWN*/
        	iconName = "StatusUnknown";
        	break;
        case 1: /*OK_HEALTHY*/
        	iconName = "StatusOK";
        	break;
        case 2: /*OK_DEGRADED*/
        	iconName = "StatusDegraded";
        	break;
        case 3: /*FAIL*/
        	iconName = "StatusFault";
        	break;
        case 4: /*NOT_PRESENT*/
        	iconName = "StatusNotPresent";
        	break;
        case 5: /*NOT_MANAGEABLE*/
        	iconName = "StatusNotMan";
        	break;
        default:
        	iconName = "StatusUnknown";
    	}
    	return iconName;
    } 
    /**
     * map the status of a component instance to an icon
     * @param componentInstanceStatus
     * @return The icon associated with the status
     */
    public static SVImageIcon getStatusIcon(int componentInstanceStatus) {
    	// The icon is looked up by the name that getStatusIconName returns.
    	return StatusIcons.getInstance().getTableImageIcon(StatusComponentInstance.getStatusIconName(componentInstanceStatus));
    }

}
