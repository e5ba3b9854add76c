package serverview.ssm.pages;

import com.raltarel.serverview.util.SVIntl;
import com.raltarel.serverview.util.SVTrace;

/**
 * This class implements the base class for the per-node information of
 * the ServerView system status tree. Each node has a reference to the subsystem
 * and component index.
 **/
public class StatusTreeNode
{
  /**
   * Index values of the subsystem to which the tree node belongs.
   */
  protected int SubsystemIndex;

  /**
   * Index values of the component to which the tree node belongs.
   */
  protected int ComponentIndex;

  /**
   * Index value of the component instance to which the tree node belongs.
   */
  protected int ComponentInstanceIndex;

  /**
   * Current status of the tree node.
   */
  protected int Status;

  /**
   * Initialization flags to flag a tree node which is a subsystem or component.
   */
  private boolean isSubsystem;
  private boolean isComponent;

  /**
   * Creates an instance of tree node information for a subsystem tree node.
   * @param    subsystemIndex      subsystem to which the tree node belongs
   */
  public StatusTreeNode (int subsystemIndex) {
    SubsystemIndex = subsystemIndex;
    ComponentIndex = 0;
    ComponentInstanceIndex = 0;
    // Status codes used throughout: 0 unknown, 1 OK, 2 degraded, 3 fault, 4 not present, 5 not
    // managed.
    Status         = 0; // unknown
    isSubsystem = true;
    isComponent = false;
  }

  /**
   * Creates an instance of tree node information for a component tree node.
   * @param    subsystemIndex      subsystem to which the tree node belongs
   * @param    componentIndex      component to which the tree node belongs
   */
  public StatusTreeNode (int subsystemIndex, int componentIndex) {
    SubsystemIndex = subsystemIndex;
    ComponentIndex = componentIndex;
    ComponentInstanceIndex = 0;
    Status         = 0; // unknown
    isSubsystem = false;
    isComponent = true;
  }

  /**
   * Creates an instance of tree node information for a standard tree node.
   * @param    subsystemIndex      subsystem to which the tree node belongs
   * @param    componentIndex      component to which the tree node belongs
   * @param    coponentInstanceIndex  ID of the instance to which the tree node belongs
   */
  public StatusTreeNode (int subsystemIndex, int componentIndex, int coponentInstanceIndex) {
    SubsystemIndex         = subsystemIndex;
    ComponentIndex         = componentIndex;
    ComponentInstanceIndex = coponentInstanceIndex;
    Status                 = 0; // unknown
    isSubsystem = false;
    isComponent = false;
  }

  /**
   * Constructor creating an instance of list entries for sub components of top level components.
   * @param subsystemIndex
   * @param componentIndex
   * @param Status
   * @param Name
   */
  public StatusTreeNode (int subsystemIndex, int componentIndex, int Status,
                                                          String Name) {
    // This constructor is flagged as a component node like the two-argument one, but it also takes
    // an initial status and name. Field initialisers for Name and Description run before this
    // body, so the passed Name is what remains.
    SubsystemIndex         = subsystemIndex;
    ComponentIndex         = componentIndex;
    ComponentInstanceIndex = 0;
    this.Status            = Status;
    this.Name              = Name;
    isSubsystem = false;
    isComponent = true;
  }

  /**
   * Returns  the key name for resource string look up.
   * @return    key name for resource strings
   */
  public String getName() {
    return Name;
  }

  /**
   * Sets  the key name for resource string look up.
   * @param    Name      key name for resource strings
   */
  public void setName (String Name) {
    this.Name = Name;
  }

  /**
   * Returns  the component  description.
   * @return    component description
   */
  public String getDescription() {
    return Description;
  }

  /**
   * Sets  the component description.
   * @param    Desription      component description
   */
  public void setDescription (String Desription) {
    Description = Desription;
  }

  /**
   * Returns  the locale-dependent display name.
   * @return    display name of component
   */
  public String getDisplayName() {
    // Lookup order is the resource string for Name, then Description (empty by default) for
    // non-subsystem nodes, then "[Name]" if the lookup throws.
    String displayName = "";

    try {
      String KeyName = getName();
      displayName = SVIntl.getInstance().getString(KeyName);
      // A result equal to the key, ignoring case, is taken as a missing resource. Subsystem nodes
      // keep the key itself as their display name.
      if ( (KeyName.equalsIgnoreCase (displayName)) && (!isSubsystemNode()) ) {
        SVTrace.print (3,"## WARNING! Cannot find resource string for key \"" + getName() + "\"!");
        displayName = getDescription();
      }
    } catch (Exception e) {
        // A null Name also ends up here, via a NullPointerException on KeyName, and is displayed
        // as "[null]".
        SVTrace.print (3,"## WARNING! Cannot find resource string for key \"" + getName() + "\" (" + e + ")!");
        displayName = "[" + getName() + "]";
    }

    return displayName;
  }

  /**
   * Returns  a flag indicating whether this tree node refers to a subsystem.
   * @return    boolean flag signalling whether tree node refers to subsystem
   */
  public boolean isSubsystemNode() {
    return isSubsystem;
  }

  /**
   * Returns  a flag indicating whether this tree node refers to a component.
   * @return    boolean flag signalling whether tree node refers to component
   */
  public boolean isComponentNode() {
    return isComponent;
  }

  /**
   * Returns  a flag indicating whether this tree node refers to a component
   * instance.
   * @return    boolean flag signalling whether tree node refers to instance
   */
  public boolean isComponentInstanceNode() {
    return (!isComponentNode() && !isSubsystemNode());
  }

  /**
   * Returns  the node's status.
   * @return    node's status
   */
  public int getStatus() {
    return Status;
  }

  /**
   * Sets  the node's status.
   * @param    Status      node's status
   */
  public void setStatus (int Status) {
    this.Status = Status;
  }

  /**
   * Returns  the text description of a status code.
   * @return    language-dependent text describing the status code
   */
  public String getStatusText() {
    return getStatusText(Status);
  }

  /**
   * Returns  the text description of a status code.
   * @param     componentStatus status code to be converted
   * @return    language-dependent text describing the status code
   */
  public static String getStatusText(int componentStatus) {
    String statusText = "";
    SVIntl ResourceStrings = SVIntl.getInstance();

    switch (componentStatus) {
      case 0:
        statusText = ResourceStrings.getString ("StatusUnknown");
        break;
      case 1:
        statusText = ResourceStrings.getString ("StatusOK");
        break;
      case 2:
        statusText = ResourceStrings.getString ("StatusDegraded");
        break;
      case 3:
        statusText = ResourceStrings.getString ("StatusFault");
        break;
      case 4:
        statusText = ResourceStrings.getString ("StatusNotPresent");
        break;
      case 5:
        statusText = ResourceStrings.getString ("StatusNotMan");
        break;
      // Any code outside 0..5, including negative values, is shown as unknown.
      default:
        statusText = ResourceStrings.getString ("StatusUnknown");
        break;
    }

    return statusText;
  }

  /**
   * Returns  an indicator for a component being in error state or not.
   * @return    true for the fault status (3), false else
   */
  public static boolean IsErrorStatus(int Status) {
    // Only fault (3) counts as an error. Not present (4) and not managed (5) are neither errors
    // nor warnings.
    return (3 == Status);
  }

  /**
   * Returns  an indicator for a component being in warning state or not.
   * @return    true for the degraded status (2), false else
   */
  public static boolean IsWarningStatus(int Status) {
    return (2 == Status);
  }

  /**
   * Locale-independent tree node name 
   */
  private String Name        = new String();

  /**
   * Locale-dependent tree node description 
   */
  private String Description = new String();

}
