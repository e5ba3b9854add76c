package serverview.ssm.pages;

import com.raltarel.serverview.util.SVImageIcon;

import java.util.ArrayList;

/**
 * This class implements the per-subsystem information of the ServerView system
 * status tree.
 **/
public class StatusTreeNodeSubsystem extends StatusTreeNode {

  /**
   * Creates an instance of subsystem tree node information.
   * @param    Index        index of subsystem to which the tree node belongs
   */
  public StatusTreeNodeSubsystem (int Index) {
    super (Index);
  }

  /**
   * Returns  a copy of the list of components related to the subsystem
   * status tree node.
   * @return    list of subsystem components
   */
  public ArrayList<StatusTreeNodeComponent> getSubsystemComponents() {
    // Only the list is copied; the component objects are shared, so status changes made through
    // the copy affect this subsystem.
    return new ArrayList<StatusTreeNodeComponent>(components);
  }

  /**
   * Adds a component node referring to the component indicated by componentIndex.
   * @param componentIndex component index
   */
  public void addSubsystemComponent (int componentIndex) {
    components.add(new StatusTreeNodeComponent (this.SubsystemIndex, componentIndex));
  }

  /**
   * Returns  the component  indicated by componentIndex.
   * @param componentIndex of component
   * @return component with index
   */
  public StatusTreeNodeComponent getSubsystemComponent (int componentIndex) {
    // Indexed by list position, not by the ComponentIndex field of the components.
    if (components.size() > componentIndex) {
      return components.get(componentIndex);
    }
    return null;
  }

  /**
   * Returns the resource key for the status icon of the subsystem.
   * @return      resource key for icon
   */
  public String getStatusIconName() {
    return getStatusIconName (Status);
  }

  /**
   * Returns the resource key for the status icon corresponding to the
   * specified subsystem status code.
   * @param     subsystemStatus subsystem status code
   * @return    resource key for the icon corresponding to subsystemStatus
   */
  static public String getStatusIconName(int subsystemStatus) {
    String iconName = null;

    /* put status code into one of the supported states */
    switch (subsystemStatus) {
      case 0:
        iconName = "StatusUnknown";
        break;
      case 1:
        iconName = "StatusOK";
        break;
      case 2:
        iconName = "StatusDegraded";
        break;
      case 3:
        iconName = "StatusFault";
        break;
      // Unlike the component mapping, "not present" (4), "not managed" (5) and any unknown code
      // all map to StatusNotMan here.
      default:
        iconName = "StatusNotMan";
        break;
    }

    return iconName;
  }

  /**
   * Returns the icon for the status of the tree node.
   * @param subsystemStatus subsystem status code
   * @return      icon for subsystemStatus
   */
  static public SVImageIcon getStatusIcon(int subsystemStatus) {
    return StatusIcons.getInstance().getTableImageIcon(getStatusIconName(subsystemStatus));
  }

  /**
   * component table rows
   */
  private ArrayList<StatusTreeNodeComponent> components = new ArrayList<StatusTreeNodeComponent>();
}
