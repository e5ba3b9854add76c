package serverview.ssm.pages;

import com.raltarel.serverview.util.SVTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class implements a cache for the ServerView system status tree data.
 **/
public class SystemStatusTree  extends ArrayList<StatusTreeNodeSubsystem> {

  /**
   * Creates the single class instance.
   **/
  private SystemStatusTree () {
    super();
  }

  /**
   * Provides the (only) instance of this class.
   *
   * @return      reference to only instance of this class
   */
  public static SystemStatusTree getInstance ()
  {
    SVTrace.print (5, SystemStatusTree.class.getName() + ".getInstance",
                            instance.toString());
    return instance;
  }

  /**
   * Initializes the status tree to the empty system.
   */
  @Override
  public void clear() {
    // Only the subsystem list is emptied; systemStatus, AlertPending and registered callbacks are
    // kept.
    super.clear();
  }

  /**
   * Provides the current overall system status.
   * @return      current overall system status
   */
  public int getOverallSystemStatus() {
    return systemStatus;
  }

  /**
   * Sets the current overall system status without notifying listeners.
   * @param  overallStatus overall system status
   */
  public void setOverallSystemStatus(int overallStatus) {
    systemStatus = overallStatus;
  }
  
  public ArrayList<StatusTreeNodeSubsystem> getStatusTree() {
    // A new list holding the same subsystem objects, so later clear() or add() on the tree does
    // not change it.
    ArrayList<StatusTreeNodeSubsystem> statusTree = new ArrayList<StatusTreeNodeSubsystem>();
    
    for (int i = 0; i < this.size(); i++) {
      statusTree.add(this.get(i));
    }
    
    return statusTree;
  }
  
  public String getTreeNodeName(int SubsystemIndex) {
    String treeNodeName = "";
    // The first subsystem with a matching index wins. An empty string is returned when none
    // matches.
    for (int i = 0; i < this.size(); i++) {
      StatusTreeNodeSubsystem subSystem = this.get(i);
      if ( SubsystemIndex == subSystem.SubsystemIndex) {
        treeNodeName = subSystem.getName();
        break;
      }
    }
    assert(!treeNodeName.isEmpty());
    return treeNodeName;
  }

  public String getTreeNodeName(int SubsystemIndex, int ComponentIndex) {
    String treeNodeName = "";
    boolean componentFound = false;
    
    for (int i = 0; !componentFound && (i < this.size()); i++) {
      StatusTreeNodeSubsystem subSystem = this.get(i);
      if ( SubsystemIndex == subSystem.SubsystemIndex) {
        ArrayList<StatusTreeNodeComponent> subsystemComponents = subSystem.getSubsystemComponents();
        if (subsystemComponents.size() > 0) {
          for (int j = 0; !componentFound && (j < subsystemComponents.size()); j++) {
            StatusTreeNodeComponent component = subsystemComponents.get(j);
            if (ComponentIndex == component.ComponentIndex) {
              treeNodeName = component.getName();
              componentFound = true;
              break;
            }
          }
        }
      }
    }
    assert(!treeNodeName.isEmpty());
    return treeNodeName;
  }

  public StatusTreeNode getTreeNode(String Name) {
    return findStatusTreeNode(Name);
  }

  public int getTreeNodeStatus(String nodeName) {
    int componentStatus = 0; // unknown
    
    // "root", in any case, always means the overall system status, so a tree node named "root"
    // cannot be reached by name.
    if ("root".equalsIgnoreCase(nodeName))
    {
      componentStatus = systemStatus;
    }
    else  {
      StatusTreeNode statusTreeNode = findStatusTreeNode(nodeName);
      // With assertions enabled an unknown name raises AssertionError; otherwise status 0
      // (unknown) is returned.
      assert(statusTreeNode != null);
      if (statusTreeNode != null) {
        componentStatus = statusTreeNode.getStatus();
      }
    }
    return componentStatus;
  }

  public void setTreeNodeStatus(String nodeName, int Status) {
    // Starting from the new value means an unknown node name notifies listeners with old and new
    // status equal.
    int PreviousStatus = Status;
    
    if ("root".equalsIgnoreCase(nodeName))
    {
      PreviousStatus = systemStatus;
      systemStatus = Status;
    }
    else  {
      StatusTreeNode statusTreeNode = findStatusTreeNode(nodeName);
      assert(statusTreeNode != null);
      if (statusTreeNode != null) {
        PreviousStatus = statusTreeNode.getStatus();
        statusTreeNode.setStatus(Status);
      }
    }
    
    // Listeners are notified on every call, even when the status did not change.
    fireNodeStatusChanged(nodeName, PreviousStatus, Status);
  }


  /**
   * Returns whether an alert is pending.
   * @return      true if an alert is pending
   */
  public boolean getAlertPending() {
    return AlertPending;
  }

  public void setAlertPending(boolean alertPending) {
    AlertPending = alertPending;
  }

  /**
  * Adds a callback interface to the collection of callbacks.
  * @param Callback Callback interface to be added
  */
  public void addRequestCallback(SystemStatusTreeCallback Callback) {
    // Keyed by the callback itself, so adding the same object twice registers it once.
    // Notification order follows HashMap order and is unspecified.
    Callbacks.put(Callback, Callback);
  }

  /**
  * Removes a callback interface from the collection of callbacks.
  * @param Callback Callback interface to be removed
  */
  public void removeRequestCallback(SystemStatusTreeCallback Callback) {
    Callbacks.remove(Callback);
  }

  private static void fireNodeStatusChanged(String nodeName, int oldStatus, int newStatus) {
    // Adding or removing a callback from inside OnNodeStatusChanged changes the map during
    // iteration and makes the iterator throw ConcurrentModificationException.
    Iterator it = Callbacks.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry entry = (Map.Entry)it.next();
      ((SystemStatusTreeCallback)entry.getKey()).OnNodeStatusChanged(nodeName, oldStatus, newStatus);
    }
  }

  /**
   * The search is case-insensitive and depth-first: each subsystem, then each of its components
   * followed by that component's instances. The first match wins. A null ComponentName throws
   * NullPointerException.
   */
  private StatusTreeNode findStatusTreeNode(String ComponentName) {
    StatusTreeNode statusTreeNode = null;
    boolean componentFound = false;
    
    for (int i = 0; !componentFound && (i < this.size()); i++) {
      StatusTreeNodeSubsystem subSystem = this.get(i);
      if ( ComponentName.equalsIgnoreCase(subSystem.getName())) {
        statusTreeNode = subSystem;
        componentFound = true;
        break;
      }
      ArrayList<StatusTreeNodeComponent> subsystemComponents = subSystem.getSubsystemComponents();
      if (subsystemComponents.size() > 0) {
        for (int j = 0; !componentFound && (j < subsystemComponents.size()); j++) {
          StatusTreeNodeComponent component = subsystemComponents.get(j);
          if (ComponentName.equalsIgnoreCase(component.getName())) {
            statusTreeNode = component;
            componentFound = true;
            break;
          }
          for (int k = 0; !componentFound && (k < component.getNumberComponentInstances()); k++) {
            StatusComponentInstance compInstance = component.getComponentInstance(k);
            if (compInstance != null) {
              if (ComponentName.equalsIgnoreCase(compInstance.getName())) {
                statusTreeNode = compInstance;
                componentFound = true;
                break;
              }
            }
          }
        }
      }
    }
    return statusTreeNode;
  }

  /**
   * Holds the overall system status
   */
  private int     systemStatus = 0; // unknown
  /**
   * Indicates whether an alert is pending.
   */
  private boolean AlertPending = false;
  /**
   * Collection of callback interfaces for callback signalling.
   */
  private static HashMap<SystemStatusTreeCallback, SystemStatusTreeCallback> Callbacks =
                                new HashMap<SystemStatusTreeCallback, SystemStatusTreeCallback>();

  private static final long serialVersionUID = 1L;

  /**
   * The single class instance.
   */
  private static SystemStatusTree instance = new SystemStatusTree();
}
