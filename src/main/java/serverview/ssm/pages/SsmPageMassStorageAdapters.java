/*
 * Builds a read-only table of mass storage adapters for the server's own cabinet by driving a
 * chain of SIP requests. getInputRequestData starts the chain with a request whose reply gives the
 * cabinet number. Each reply handled in OnComponentReplyData then appends the next requests to
 * requestSips: first the component count, then the class of each component, then status,
 * designation and location for class 3 components. All results collect in dataCache, keyed by
 * cabinet. onLoadPageFinished then drops every component whose class is not 3, compacts the rest
 * and fills the table model from the cache.
 */
package serverview.ssm.pages;

import com.raltarel.serverview.beans.svsimpletable.ColumnPropertyBase;
import com.raltarel.serverview.beans.svsimpletable.SVSimpleTable;
import com.raltarel.serverview.beans.svsimpletable.renderers.SVLabelTableCellRenderer;
import com.raltarel.serverview.swing.SVLabel;
import com.raltarel.serverview.swing.SVPanel;
import com.raltarel.serverview.util.SIP;

import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;

import serverview.misc.devag.scciconfig.ScciPageBase;

public class SsmPageMassStorageAdapters extends ScciPageBase {

	private static final long serialVersionUID = 1L;

	// Data cache
	private SystemComponentTableDataCache dataCache;

	// The cabinet number of the server
	private int ServerCabinetNr;

	public SsmPageMassStorageAdapters() {
		dataCache = new SystemComponentTableDataCache();
		ServerCabinetNr = 0;

		// This method is called from within the constructor to
		// initialize the form.
		initComponents();
	}

	/**
	 * Three columns (status label, designation, location) match the three cells of each row built
	 * by getComponentDataVector, in that order; SVLabel cells get the label renderer so the status
	 * icon and text are shown.
	 */
	@Override
	public boolean initPage() {

		ColumnPropertyBase[] columns = new ColumnPropertyBase[] {
				new ColumnPropertyBase(ResourceStrings.getString("Column_ComponentStatusDetail"), "", 50,
						1,
						SVLabel.class,
						true, null),
						new ColumnPropertyBase(ResourceStrings.getString("Column_ComponentDesignation"), "", 50,
								1,
								String.class,
								true, null),
								
								new ColumnPropertyBase(ResourceStrings.getString("Column_ComponentLocation"), "", 50,
										1,
										String.class,
										true, null)
		};

		tableComponents.setColumns(columns);
		tableComponents.setModel(new DefaultTableModel());
		tableComponents.setDefaultRenderer(SVLabel.class, new SVLabelTableCellRenderer());
		tableComponents.setEditable(false);

		return true;
	}

	@Override
	public Vector<SIP> getInputRequestData() {
		Vector<SIP> requestSips = new Vector<SIP>();

		// Request the cabinet number of the server.
		requestSips.add(new SIP(57860));

		return requestSips;
	}

	/**
	 * Returns true for every successful reply with a known opcode, even when it carries no data or
	 * its cabinet or component is missing; failed replies and unknown opcodes return false.
	 */
	@Override
	protected boolean OnComponentReplyData(SIP ReplyData, Vector<SIP> requestSips) {

		boolean replyHandled = false;

		if (ReplyData.Success()) {
			replyHandled = true;

			switch (ReplyData.OpCode()) {
			case 6144:
				// The count is used twice: it sizes the cabinet's component list and sets how many
				// per-component class requests follow. For example, a count of 4 queues class
				// requests for objects 0 to 3. These requests are queued even when the cabinet is
				// not cached.
				if (ReplyData.HasData()) {
					// Try to setup the table component list with number of components.
					SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
					if (null != cabData) {
						cabData.setNumberComponents(ReplyData.DataValue());
					}

					// Read the class of every component of the cabinet.
					for (int i=0; i < ReplyData.DataValue(); i++) {
						requestSips.add(new SIP(6149, 0, i, ReplyData.CabinetNr()));
					}
				}
				break;

			case 6145:
				if (ReplyData.HasData()) {
					SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
					if (null != cabData) {
						// Only components that already have an entry in the cabinet get the
						// follow-up name and location requests; the status is stored after they
						// are queued.
						SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
						if (null != data) {
							// Get the name and the location of the mass storage adapter
							requestSips.add(new SIP(6147, 0, ReplyData.ObjectId(), ReplyData.CabinetNr()));
							requestSips.add(new SIP(6148, 0, ReplyData.ObjectId(), ReplyData.CabinetNr()));
							data.setStatus(ReplyData.DataValue());
						}
					}
				}
				break;
			case 6147:
				if (ReplyData.HasData()) {
					SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
					if (null != cabData) {
						SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
						if (null != data) {
							data.setDesignation(ReplyData.DataString());
						}
					}
				}
				break;
			case 6148:
				if (ReplyData.HasData()) {
					SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
					if (null != cabData) {
						SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
						if (null != data) {
							data.setProperty("Location", ReplyData.DataString());
						}
					}
				}
				break;
			case 6149:
				if (ReplyData.HasData()) {
					SystemCabinetData cabData = dataCache.Cabinets.get(ReplyData.CabinetNr());
					if (null != cabData) {
						SystemComponentTableData data = cabData.getComponent(ReplyData.ObjectId());
						if (null != data) {
							// The class is stored for every component because onLoadPageFinished
							// filters on it, but only class 3 components go on to the status
							// request, so other components never get status, designation or
							// location.
							data.setProperty("ComponentClass", ReplyData.DataValue());

							// Get the status of all mass storage adapters
							if (3 == ReplyData.DataValue()) {
								requestSips.add(new SIP(6145, 0, ReplyData.ObjectId(), ReplyData.CabinetNr()));
							}
						}
					}

				}
				break;
			case 57860:
				if (ReplyData.HasData()) {
					// Reply server cabinet number. Store it to determine the Id of
					// the cabinet in the cabinet cache.
					ServerCabinetNr = ReplyData.DataValue();
					// Creating the cabinet entry here is what lets all later replies for this
					// cabinet find it; the count request for that cabinet follows with object 0.
					dataCache.Cabinets.put(ServerCabinetNr, new SystemCabinetData(ServerCabinetNr));
					requestSips.add(new SIP(6144, 0, 0, ServerCabinetNr));
				}
				break;
			default:
				replyHandled = false;
				break;
			}
		}

		return replyHandled;
	}

	/**
	 * Filtering is done in place: matching components are copied out, the count is reduced, and
	 * they are written back from index 0 up. For example, of five components with classes
	 * 3,1,3,2,1, those at indices 0 and 2 end at 0 and 1, and the count becomes 2.
	 */
	@Override
	public void onLoadPageFinished(Vector Request) {

		// Remove all non mass storage adapter components from the dataCache
		SystemCabinetData cabData = dataCache.Cabinets.get(ServerCabinetNr);
		if (null != cabData) {
			// Create temporary vector for the filtering
			Vector<SystemComponentTableData> filteredVector = new Vector<SystemComponentTableData>();
			// Store component data in the temporary vector.
			for (int i = 0; i < cabData.getNumberComponents(); i++) {
				SystemComponentTableData data = cabData.getComponent(i);
				if (null != data) {
					// ComponentClass is set by the component's 6149 reply; without one it is dropped.
					if (Integer.valueOf(3).equals(data.getProperty("ComponentClass"))) {
						filteredVector.add(data);
					}
				}
			}
			// Set the new number of components in the cabinet and add the remaining components.
			cabData.setNumberComponents(filteredVector.size());
			for (int i = 0; i < filteredVector.size(); i++) {
				cabData.setComponent(filteredVector.get(i), i);
			}
		}
		DefaultTableModel tableModel = (DefaultTableModel) tableComponents.getModel();
		if (null != tableModel) {
			// The three identifiers give the model three columns to match the three cells of each
			// row.
			Vector c = new Vector();
			c.add("Col1");
			c.add("Col2");
			c.add("Col3");
			tableModel.setDataVector(getComponentDataVector(), c);

			tableModel.fireTableDataChanged();
		}
		tableComponents.packTable(2);
	}

	/**
	 * Builds one row per non-null cached component in cache order; index i is used both here and,
	 * in getComponentStatus, to fetch the same data again.
	 */
	private Vector getComponentDataVector() {
		Vector dataVector = new Vector();

		for (int i = 0; i < dataCache.getComponentDataCount(); i++) {
			SystemComponentTableData data = dataCache.getComponentData(i);
			if (null != data) {
				Vector row = new Vector();
				row.add(getComponentStatus(i));
				row.add(data.getDesignation());
				row.add(data.getProperty("Location"));
				dataVector.add(row);
			}
		}
		return dataVector;
	}

	/**
	 * The icon first set from the component status is replaced in every branch of the switch:
	 * values 0 to 3 take the icon of the same number, and any other value shows the number in
	 * parentheses with icon 0. An index with no data returns an empty label.
	 */
	private SVLabel getComponentStatus(int rowIndex) {
		SVLabel label = new SVLabel();
		SystemComponentTableData data = dataCache.getComponentData(rowIndex);
		if (null != data) {
			label.setIcon(StatusComponentInstance.getStatusIcon(data.getComponentStatus()));

			switch(data.getStatus()) {
			case 0:
				label.setText(ResourceStrings.getString("StatusUnknown"));
				label.setIcon(StatusComponentInstance.getStatusIcon(0));
				break;
			case 1:
				label.setText(ResourceStrings.getString("StatusOK"));
				label.setIcon(StatusComponentInstance.getStatusIcon(1));
				break;
			case 2:
				label.setText(ResourceStrings.getString("StatusDegraded"));
				label.setIcon(StatusComponentInstance.getStatusIcon(2));
				break;
			case 3:
				label.setText(ResourceStrings.getString("StatusFault"));
				label.setIcon(StatusComponentInstance.getStatusIcon(3));
				break;
			default:
				label.setText("("+data.getStatus()+")");
				label.setIcon(StatusTreeNodeComponent.getStatusIcon(0));
			}
		}
		return label;
	}

	/**
	 * Builds the titled panel holding a scroll pane around the table; the table's columns and
	 * model are set later by initPage.
	 */
	private void initComponents() {

		jPanel1 = new SVPanel();
		jScrollPane1 = new JScrollPane();
		tableComponents = new SVSimpleTable();

		jPanel1.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString("PageMassStorageAdapter_Group")));
		tableComponents.setColumnMargin(5);
		tableComponents.setRowSelectionAllowed(false);
		jScrollPane1.setViewportView(tableComponents);

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
				jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
		);
		jPanel1Layout.setVerticalGroup(
				jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 205, Short.MAX_VALUE)
		);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addContainerGap())
		);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
	}

	private SVPanel jPanel1;
	private javax.swing.JScrollPane jScrollPane1;
	private SVSimpleTable tableComponents;

}
