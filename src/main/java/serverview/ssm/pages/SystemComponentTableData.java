package serverview.ssm.pages;

import java.util.HashMap;

/**
 * Class SystemComponentTableData implements the abstraction for system server components in table format.
 */
public class SystemComponentTableData {

  /**
   * Instatiates an instance of system component table data.
   * @param index of component in component table 
   */
  SystemComponentTableData(int index) {
    // SystemCabinetData passes the position within one slot list, so Index values repeat across
    // slots and cabinets.
    this.Index = index;
  }

  /**
   * Returns index in component table.
   * @return index
   */
  int getIndex() {
    return Index;
  }

  /**
   * Returns status of component in table view.
   * @return status or -1 if not set
   */
  int getStatus() {
    // -1 (unset) is separate from ComponentStatus, whose default 0 means unknown.
    return Status;
  }

  /**
   * Sets status of component in table view
   * @param status to be set
   */
  void setStatus(int status) {
    this.Status = status;
  }

  /**
  * Returns  the component's status.
  * @return    component status
  */
  int getComponentStatus() {
    return ComponentStatus;
  }

  /**
  * Sets the component status
  * @param status to be set
  */
  void setComponentStatus(int status) {
    ComponentStatus = status;
  }

  /**
  * Returns  the component designation.
  * @return    designation
  */
  String getDesignation() {
    return Designation;
  }

  /**
  * Sets the component designation
  * @param designation
  */
  void setDesignation(String designation) {
    Designation = designation;
  }

  /**
  * Returns  the component property or null
  * @param PropertyName as set by previous calls to setProperty
  * @return    property object or null
  */
  Object getProperty(String PropertyName) {
    // Returns null both for a name never set and for one set to null.
    return Properties.get(PropertyName);
  }

  /**
  * Sets a component property.
  * @param PropertyName name of the property
  * @param PropertyData property object to be set
  */
  void setProperty(String PropertyName, Object PropertyData) {
    Properties.put(PropertyName, PropertyData);
  }

  /**
   * holds the index the component belongs to in an overall serial list of components
   */
  int  Index             = 0;
  /**
   * Holds the component designation
   */
  private String Designation = new String();
  /**
   * Holds the table view status or -1 if not set
   */
  private int Status          = -1;
  /**
   * Holds the component status
   */
  private int ComponentStatus = 0; // unknown
  /**
   * List of component properties
   */
  private HashMap<String, Object> Properties = new HashMap<String, Object>();

}
