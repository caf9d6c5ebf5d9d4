/*
 * Opens a link as soon as it is constructed, through the Windows rundll32 URL handler, and falls
 * back to OpenBrowser.openWebPage when that process cannot start.
 */
package Utiles;

import java.awt.Component;
import java.io.IOException;

public class GeneraLink extends Component {

	String vLink;

	public GeneraLink(String l) {

		vLink = l;

		try {
			// Create reference to Runtime instance and make the call

			Runtime runTime = Runtime.getRuntime();

			runTime.exec(new String[] { "rundll32", "url.dll,FileProtocolHandler", vLink });
		} catch (IOException e1) {

			System.out.println("Error al abrir link: " + e1.toString());
			OpenBrowser.openWebPage(vLink);
		}
	}
}
