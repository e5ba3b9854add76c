package serverview.ssm.pages;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Class SystemComponentTableDataCache holds the component table data of all cabinets.
 */
public class SystemComponentTableDataCache {


  /**
   * Returns system component for an index within overall component number of all cabinets
   * @param rowIndex  absolute number of component in list
   * @return  system component component for the given index
   */
  public SystemComponentTableData  getComponentData(int rowIndex) {
    SystemComponentTableData  componentData = null;
    // Copied into a TreeMap on every call so rows are ordered by ascending cabinet id. For
    // example, with cabinet 1 holding 4 components and cabinet 3 holding 2, row 5 is cabinet 3,
    // local index 1.
    Map sortedMap = new TreeMap(Cabinets);
    Iterator it = sortedMap.entrySet().iterator();
    int rowCount = 0;

    while (it.hasNext()) {
      Map.Entry entry = (Map.Entry)it.next();
      SystemCabinetData thisCabinet = (SystemCabinetData)entry.getValue();

      // A row past the total returns null; a negative row reaches getComponent with a negative
      // index, which also returns null.
      if (rowCount + thisCabinet.getNumberComponents() > rowIndex) {
        componentData = thisCabinet.getComponent(rowIndex - rowCount);
        break;
      }
      rowCount += thisCabinet.getNumberComponents();
    }

    return componentData;
  }

  public int getComponentDataCount() {
    int componentCount = 0;
    // Iteration order does not matter here, since only the sum is needed.
    Iterator it = Cabinets.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry entry = (Map.Entry)it.next();
      SystemCabinetData thisCabinet = (SystemCabinetData)entry.getValue();
      componentCount += thisCabinet.getNumberComponents();
    }
    return componentCount;
  }
  public HashMap<Integer,SystemCabinetData> Cabinets = new HashMap<Integer,SystemCabinetData>();

}
