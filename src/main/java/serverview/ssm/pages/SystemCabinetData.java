package serverview.ssm.pages;

import java.util.Vector;

/**
 * Class SystemCabinetData holds the component table data of one system cabinet.
 */
public class SystemCabinetData {

  /**
   * Creates an instance of a system cabinet data abstraction.
   * @param CabinetId id of the cabinet
   */
  SystemCabinetData (int CabinetId) {
    // Slot 0 always exists, so setNumberComponents(int) and getComponent can call Data.get(0)
    // without a size check.
    this.CabinetId = CabinetId;
    // add the cabinet base node as parent node 0 to collect any components located at top level
    Data.add (0, new Vector<SystemComponentTableData>());
  }

  /**
   * Returns model of cabinet
   * @return  Cabinet Model
   */
  String getModel() {
    return Model;
  }

  /**
   * Sets model of cabinet
   * @param model to be updated
   */
  void setModel(String model) {
    this.Model = model;
  }

  /**
   * Returns cabinet id
   * @return cabinet id
   */
  int getCabinetId() {
    return CabinetId;
  }

  /**
   * Retrieves the number of components of the cabinet
   * @return overall  number of components
   */
  int getNumberComponents() {
    int numberComponents = 0;
    for (int i = 0 ; i < Data.size(); i++) {
      numberComponents += Data.get(i).size();
    }
    return numberComponents;
  }

  /**
   * Sets number of components located at top level
   * @param componentNumber number of components
   */
  void setNumberComponents(int componentNumber) {
    // Slot 0 is rebuilt from scratch; entries are numbered 0..componentNumber-1 within this slot
    // only.
    Data.get(0).removeAllElements();

    for (int i = 0 ; i < componentNumber; i++) {
      Data.get(0).add(i, new SystemComponentTableData (i));
    }
  }

  /**
   * Sets number of components indicated by componentIndex1
   * @param componentIndex1  absolute number of component file in list
   * @param componentNumber number of components
   */
  void setNumberComponents( int componentIndex1, int componentNumber) {
    // Only one list is appended, so componentIndex1 may be at most the current size. A larger
    // value makes the following Data.get throw.
    if (Data.size() <= componentIndex1) {
      Data.add (new Vector<SystemComponentTableData>());
    }
    else {
      Data.get(componentIndex1).removeAllElements();
    }

    for (int i = 0 ; i < componentNumber; i++) {
      Data.get(componentIndex1).add(i, new SystemComponentTableData (i));
    }
  }

  /**
   * Returns component with overall component index
   * @param componentIndex  absolute number of component in list
   * @return  component for the given index
   */
  SystemComponentTableData  getComponent(int componentIndex) {
    // Walks all slots in order as one flat list. For example, with 3 entries in slot 0 and 2 in
    // slot 1, index 4 is slot 1, position 1. An index past the end returns null.
    int currentIndex = 0;

    for (int i = 0 ; i < Data.size(); i++) {
      for (int j = 0 ; j < Data.get(i).size(); j++) {
        if (currentIndex == componentIndex) {
          return Data.get(i).get(j);
        }
        currentIndex++;
      }
    }
    return null;
  }

  /**
   * Sets the component for componentIndex
   * @param  compTableData data to be set
   * @param  componentIndex  absolute number of component in list
   */
  void  setComponent(SystemComponentTableData  compTableData, int componentIndex) {
    // Same flat numbering as getComponent; an index past the end leaves all slots unchanged.
    int currentIndex = 0;

    for (int i = 0 ; i < Data.size(); i++) {
      for (int j = 0 ; j < Data.get(i).size(); j++) {
        if (currentIndex == componentIndex) {
          Data.get(i).set(j, compTableData);
        }
        currentIndex++;
      }
    }
  }

  /**
   * Retrieves component component within component file list
   * @param componentIndex1  absolute number of component file in list 
   * @param componentIndex2  absolute number of component after component file in list
   * @return  SystemComponentTableData for the selected component
   */
  SystemComponentTableData getComponent( int componentIndex1, int componentIndex2) {
    if (Data.size() > componentIndex1) {
      // Only componentIndex1 is bounds-checked. An out-of-range componentIndex2 throws
      // ArrayIndexOutOfBoundsException.
      return Data.get(componentIndex1).get(componentIndex2);
    }
    return null;
  }

  /**
   * data holds one list of components per component file list
   */
  private Vector<Vector<SystemComponentTableData>> Data = new Vector<Vector<SystemComponentTableData>>();
  /**
   * stores cabinet id associated with this cabinet data object
   */
  int CabinetId;
  /**
   * stores cabinet model
   */
  String Model   = new String();
}
