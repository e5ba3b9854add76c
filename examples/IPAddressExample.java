import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import com.raltarel.serverview.beans.svipaddress.SVIPAddress;
import com.raltarel.serverview.util.IPMode;
import com.raltarel.serverview.util.SVIPUtils;

/**
 * A window with the IP address field in each IPMode. Type the parts; '.', ':' or space go to the
 * next part, a part above its maximum becomes the maximum when the caret leaves it.
 * Run: java -cp target/ssm-1.0.jar:target/lib/* examples/IPAddressExample.java
 */
public class IPAddressExample
{
	public static void main(String[] args)
	{
		SwingUtilities.invokeLater(() -> {
			JPanel panel = new JPanel(new GridLayout(0, 1));
			panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			for (IPMode mode : IPMode.values()) {
				SVIPAddress address = new SVIPAddress(mode);
				JLabel state = new JLabel("-");
				address.getTextField().addCaretListener(e -> state.setText(address.getIPAddress()
					+ (SVIPUtils.isValidIP(address.getIPAddress()) ? "  (valid)" : "")));
				JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
				row.add(new JLabel(mode.name()));
				row.add(address);
				row.add(state);
				panel.add(row);
			}
			JFrame frame = new JFrame("IP address field example");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.getContentPane().add(panel);
			frame.setSize(900, 220);
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
		});
	}
}
