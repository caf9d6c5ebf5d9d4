/*
 * Shows a chart for one symbol in a scroll pane, built by a one-shot Swing timer 700 ms after
 * iniciaClase from properties loaded from a URL. iniciaClase picks the symbol from system
 * properties. The timer action builds the ChartPanel and copies data-source settings to system
 * properties. Only then does it register three listeners that dispose, hide or show the chart as
 * the panel is disabled, shrunk to nothing or shown.
 */
package Utiles.Plantillas;

import Utiles.Plantillas.Grafico.CacheAwareDataProvider;

import com.solsario.fncharts.ChartPanel;
import com.solsario.fncharts.DataProvider;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Timer;

public class PlantillaGrafico extends JPanel {

	private ChartPanel chart;
	public String simboloEntrante;

	String rutaFile;

	public PlantillaGrafico(String ruta) {
		this.rutaFile = ruta;
		setEnabled(false);
	}

	public void iniciaClase() {

		// Needs nemo.accion to be set; a missing property leaves null and length throws.
		simboloEntrante = System.getProperty("nemo.accion");
		String txto = simboloEntrante;
		// Si el tercer carácter es ';', el símbolo viene tras ese prefijo
		if (simboloEntrante.length() >= 3) {
			// Example: AB;XYZ has ';' at index 2, so the symbol becomes XYZ; without the ';' the
			// whole value is kept.
			txto = simboloEntrante.substring(3, simboloEntrante.length());
			String coma = simboloEntrante.substring(2, 3);
			if (coma.equals(";")) {
				simboloEntrante = txto;
			}
		}

		// An empty value or the literal text null falls back to nemo.fondo.
		if (simboloEntrante.equals("") || simboloEntrante.equals("null")) {

			simboloEntrante = System.getProperty("nemo.fondo");

		}

		generaPanel();
	}

	/**
	 * The constructor disables the panel before this listener is registered, so only a later
	 * disable disposes the chart.
	 */
	PropertyChangeListener pcl = new PropertyChangeListener() {

		public void propertyChange(PropertyChangeEvent evt) {
			JPanel jp = (JPanel) evt.getSource();
			if ("enabled".equals(evt.getPropertyName()) && !jp.isEnabled()) {
				chart.dispose();
			}
		}
	};

	HierarchyListener hl = new HierarchyListener() {
		public void hierarchyChanged(HierarchyEvent e) {
			JComponent jc = (JComponent) e.getSource();
			if (jc.isVisible()) {
				chart.setVisible(true);
			}
		}
	};

	HierarchyBoundsListener hbl = new HierarchyBoundsListener() {
		public void ancestorMoved(HierarchyEvent e) {
		}

		// A 0 by 0 visible rectangle hides the chart; any other size shows it if the panel is
		// visible.
		public void ancestorResized(HierarchyEvent e) {
			JPanel jp = (JPanel) e.getSource();

			int w = jp.getVisibleRect().width;
			int h = jp.getVisibleRect().height;

			if (w == 0 && h == 0) {
				chart.setVisible(false);
			} else if (jp.isVisible()) {
				chart.setVisible(true);
			}
		}
	};

	public void generaPanel() {

		// setRepeats(false) takes effect before the first 700 ms delay ends, so the action runs
		// once.
		timer.start();
		timer.setRepeats(false);

	}

	public Timer timer = new Timer(700, new java.awt.event.ActionListener() {

		public void actionPerformed(ActionEvent e) {

			Properties chartProperties = readPropertiesFromFile(rutaFile);

			DataProvider dataProvider = new CacheAwareDataProvider();

			chart = new ChartPanel(chartProperties, dataProvider, null);

			// With no symbol found, the file's PrimarySymbol is used. Otherwise both properties
			// are reset to the text null, so the next iniciaClase falls back through nemo.fondo to
			// PrimarySymbol.
			if (simboloEntrante.equals("null")) {
				simboloEntrante = chartProperties.getProperty("PrimarySymbol");
			} else {
				System.setProperty("nemo.accion", "null");
				System.setProperty("nemo.fondo", "null");
			}

			String IntradaySource = chartProperties.getProperty("IntradayDataSource");
			// A data source or FavoriteSymbols that the file lacks, as when it could not be read,
			// is skipped.
			if (IntradaySource != null) {
				System.setProperty("IntradayDataSource", IntradaySource);
			}

			String dailySource = chartProperties.getProperty("DailyDataSource");
			if (dailySource != null) {
				System.setProperty("DailyDataSource", dailySource);
			}

			String favoriteSymbols = chartProperties.getProperty("FavoriteSymbols");
			String[] simbolos = new String[0];
			if (favoriteSymbols != null) {
				simbolos = favoriteSymbols.split(",");
			}

			chart.addFavoriteSymbols(simbolos);
			chart.setPrimarySymbol(simboloEntrante);
			chart.hideSymbolEntryForm();
			// A zero preferred size lets the viewport stretch the chart to the visible area
			// instead of scrolling.
			chart.setPreferredSize(new Dimension(0, 0));
			setLayout(new java.awt.GridLayout());
			add(new JScrollPane(chart));
			// Built after the panel is on screen, so the new scroll pane needs a layout pass.
			revalidate();
			setVisible(true);

			// Registered only after chart is assigned, so these callbacks never see a null chart.
			addPropertyChangeListener(pcl);
			addHierarchyBoundsListener(hbl);
			addHierarchyListener(hl);
		}

	});

	/**
	 * fileName is a URL string. A malformed URL or a read failure is printed, and the properties
	 * loaded so far, possibly none, are returned.
	 */
	private static Properties readPropertiesFromFile(String fileName) {
		Properties props = new Properties();
		InputStream fis = null;
		try {
			URL url = new URL(fileName);
			fis = url.openStream();
			InputStream is = fis;
			props.load(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					// Ignorado
				}
			}
		}
		return props;
	}

}
