package serverview.ssm.pages;

import java.util.EventListener;

/**
 * SystemStatusTreeCallback defines the callback interface required by SystemStatusTree in order to signal
 * that a node status has changed.
 */
public interface SystemStatusTreeCallback extends EventListener {
  /**
   * OnNodeStatusChanged defines the method to be implemented by a client in order to receive status
   * change callbacks.
   *
   * @param nodeName   name of the node whose status changed
   * @param oldStatus  previous status of the node
   * @param newStatus  new status of the node
   */
  public void OnNodeStatusChanged(String nodeName, int oldStatus, int newStatus);
}
