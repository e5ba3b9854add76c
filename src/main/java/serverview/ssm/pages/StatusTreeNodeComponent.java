package serverview.ssm.pages;

import com.raltarel.serverview.util.SVImageIcon;

import java.util.Vector;

/**
 * This class implements the per-component information of the ServerView system
 * status tree.
 **/
public class StatusTreeNodeComponent extends StatusTreeNode {

  /**
   * Creates an instance of  component tree node information.
   * @param  subSysIndex      index of subsystem to which the tree node belongs
   * @param  compIndex        index of component to which the tree node belongs
   */
  public StatusTreeNodeComponent (int subSysIndex, int compIndex) {
    super (subSysIndex, compIndex);
  }

  /**
   * Creates an instance of  component tree node information
   * based on the non-default parameter list.
   * @param  subsystemIndex   subsystem to which the tree node belongs
   * @param  componentIndex   component to which the tree node belongs
   * @param  newStatus        node status
   * @param  newName          name of the tree node
   */
  public StatusTreeNodeComponent (int subsystemIndex, int componentIndex, int newStatus,
                                                          String newName) {
    super (subsystemIndex, componentIndex, newStatus, newName);
  }

  /**
   * Returns  the number of component instances included by the table entry.
   * @return    number of component instances related to this tree node
   */
  public int getNumberComponentInstances() {
    return instances.size();
  }

  /**
   * Returns  the component instance with number instanceIndex.
   * @param instanceIndex      instance index of the subcomponent
   * @return StatusComponentInstance data for selected by instanceIndex
   */
  public StatusComponentInstance getComponentInstance (int instanceIndex) {
    // The argument is a list position, not the instanceIndex stored by addComponentInstance. The
    // two coincide only when instances are added in order 0, 1, 2, and so on. A negative position
    // throws ArrayIndexOutOfBoundsException.
    if (instances.size() > instanceIndex) {
      return instances.get(instanceIndex);
    }
    return null;
  }

  /**
   * Adds the component instance with number instanceIndex.
   * @param instanceIndex      instance index
   */
  public void addComponentInstance (int instanceIndex) {
    // The new instance inherits this node's subsystem and component indices. Status and name keep
    // the defaults of StatusComponentInstance.
    instances.add(new StatusComponentInstance (SubsystemIndex, ComponentIndex,
                  instanceIndex));
  }

  /**
   * Returns the resource key for the status icon of the tree node.
   * @return      resource key for icon
   */
  public String getStatusIconName() {
    return getStatusIconName (Status);
  }

  /**
   * Returns the resource key for the status icon corresponding to the
   * specified component status code.
   * @param     componentStatus component status code
   * @return    resource key for the icon corresponding to componentStatus
   */
  static public String getStatusIconName(int componentStatus) {
    String iconName = null;

    // Codes outside 0..5 map to StatusUnknown, matching StatusTreeNode.getStatusText.
    switch (componentStatus) {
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
      case 4:
        iconName = "StatusNotPresent";
        break;
      case 5:
        iconName = "StatusNotMan";
        break;
      default:
        iconName = "StatusUnknown";
        break;
    }

    return iconName;
  }

  /**
   * Returns the icon for the status of the tree node.
   * @param componentStatus component status code
   * @return      icon object
   */
  static public SVImageIcon getStatusIcon(int componentStatus) {
    // Uses the 16x16 table set, so every name returned above must be loaded there.
    return StatusIcons.getInstance().getTableImageIcon(getStatusIconName(componentStatus));
  }

  /**
   * list of component instances
   */
  private Vector<StatusComponentInstance> instances = new Vector<StatusComponentInstance>();
}
