/*
 * A modal AWT dialog for editing each chart series' colour and line width. The constructor builds
 * a SeriesPanel grid from the given ChartSettings and adds OK and Cancel. When extraSettings is
 * non-null it also adds a button that opens a nested dialog of the same class for those settings.
 * The dialog then centres itself on the screen. After show() returns, the caller reads isConfirmed
 * and getResult. getResult is null unless OK was pressed. getExtraSettings reflects any confirmed
 * nested edit even if this dialog was cancelled. All visible text comes from LocalizedStrings
 * keys.
 */
package com.solsario.fncharts;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

final class ChartPropertiesDialog extends Dialog
                                  implements WindowListener, ActionListener {

    // UI
    private Button okButton;
    private BorderedPanel buttonPanel;
    private SeriesPanel seriesPanel = null;
    
    // result
    private boolean confirmed = false;
    /**
     * Stays null unless OK is pressed.
     */
    private ChartSettings result = null;
    /**
     * Replaced whenever the nested dialog is confirmed.
     */
    private ChartSettings extraSettings = null;
    private Button additionalButton;

    private LocalizedStrings strings;
    private Frame owner;
    
    public ChartPropertiesDialog( Frame owner, String title, ChartSettings chartSettings, 
            ChartSettings extraSettings, LocalizedStrings strings) {
        // The true flag makes the dialog modal, so show() blocks until dispose. This is what lets
        // callers read the result right after show().
        super(owner, title, true);

        // save class variables
        this.extraSettings = extraSettings;
        this.strings = strings;
        this.owner = owner;
        
        // set window listener
        this.addWindowListener(this);
        this.setLayout(new BorderLayout());
        
        // add series panel at the center
        seriesPanel = buildSeriesPanel(chartSettings);
        this.add(seriesPanel, BorderLayout.CENTER);
        
        // buttonPanel
        buttonPanel =
            new BorderedPanel(new FlowLayout(FlowLayout.CENTER), 1,new Insets(0,0,0,0));
        okButton = new Button(this.strings.getString("btnOK"));
        Button cancelButton = new Button(this.strings.getString("btnCancel"));
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        
        // The nested dialog receives null here, so it has no additional button and nesting stops
        // at one level.
        if(this.extraSettings != null) {
            additionalButton = new Button(this.strings.getString("btnAdditionalSettings"));
            additionalButton.addActionListener(this);
            buttonPanel.add(additionalButton);
        }
        
        // add panel to south
        this.add(buttonPanel, BorderLayout.SOUTH);        
        
        // set size and UI
        this.pack();
        // Centres using pack's size: a 400x300 dialog on a 1920x1080 screen goes to x 760, y 390.
        Dimension dlgSize = this.getSize();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        this.setBounds(
                      (screenSize.width / 2) - (dlgSize.width / 2), 
                      (screenSize.height / 2) - (dlgSize.height / 2),
                 dlgSize.width, dlgSize.height);
        
    }
    
    /**
     * OK stores the panel's settings and marks the dialog confirmed. Cancel falls through to
     * dispose with result still null. The additional button returns early, so this dialog stays
     * open.
     */
    public final void actionPerformed(ActionEvent e) {
        if(e.getSource() == okButton)  {
            result = seriesPanel.toSettings();
            confirmed = true;
        } else if(e.getSource() == additionalButton) {
            ChartPropertiesDialog dlg = new ChartPropertiesDialog(owner, 
                    this.strings.getString("strAdditionalChartProperties"), extraSettings, null, strings);
            // Blocks until the nested modal dialog is disposed, so its result is ready on the next
            // line.
            dlg.show();
            if(dlg.isConfirmed()) {
                extraSettings = dlg.getResult();
            }
            return;
        }
        this.dispose();
    }
    
    public final void windowOpened(WindowEvent e) {    }
    /**
     * Closing the window acts like Cancel: the dialog is disposed and result stays null.
     */
    public final void windowClosing(WindowEvent e) {  
        this.dispose();
    }
    public final void windowClosed(WindowEvent e) {    }
    public final void windowIconified(WindowEvent e) {    }
    public final void windowDeiconified(WindowEvent e) {    }
    public final void windowActivated(WindowEvent e) {    }
    public final void windowDeactivated(WindowEvent e) {     }

    /**
     * Adds one row per name, in the order given by getNames, with that series' colour and width.
     */
    private SeriesPanel buildSeriesPanel(ChartSettings settings) {
        String[] seriesNames = settings.getNames();
        SeriesPanel panel = new SeriesPanel(seriesNames.length);
        
        for(int i = 0; i < seriesNames.length; i++) {
            String seriesName = seriesNames[i];
            panel.addSeries(seriesName, settings.getSettings(seriesName).getColor(),
                settings.getSettings(seriesName).getWidth());
        }
        
        return panel;        
    }
    
    public final ChartSettings getResult() {
        return result;
    }
    
    public final boolean isConfirmed() {
        return confirmed;
    }
    
    public final ChartSettings getExtraSettings() {
        return this.extraSettings;
    }
        
    /**
     * Inner class to handle series configuration
     */
    private final class SeriesPanel extends BorderedPanel 
                                    implements ActionListener {

        String[] names;
        Label[] labels;
        Button[] colorButtons;
        Choice[] widthChoices;
        int count;
        
        /**
         * The grid has a header row plus one row per series, with three columns: name, colour and
         * width.
         */
        public SeriesPanel(int seriesCount) {
            super(1, new Insets(8,8,8,8));
            this.names = new String[seriesCount];
            this.labels = new Label[seriesCount];
                this.colorButtons = new Button[seriesCount];
            this.widthChoices = new Choice[seriesCount];
            this.setLayout(new GridLayout(seriesCount + 1, 3, 2, 1));
            this.add(new Label(ChartPropertiesDialog.this.strings.getString("strChart")));
            this.add(new Label(ChartPropertiesDialog.this.strings.getString("strColor")));
            this.add(new Label(ChartPropertiesDialog.this.strings.getString("strLineWidth")));
            count = 0;
        }
        
        /**
         * Reads each colour back from its button's background and each width from the selected
         * index. A row shown as N/A has no Choice and yields -1.
         */
        public final ChartSettings toSettings() {
            ChartSettings settings = new ChartSettings();
            
            for(int i = 0; i < names.length; i++) {
                String name = names[i];
                Color color = colorButtons[i].getBackground();
                int width = -1;
                if(widthChoices[i] != null) {
                    width = widthChoices[i].getSelectedIndex();
                }
                
                settings.put(name, color, width);
            }
            
            return settings;
        }
        
        public final void addSeries(String name, Color color, int width) {
            // Series beyond the count given to the constructor are ignored.
            if(count < labels.length) {
                this.names[count] = name;
                this.labels[count] = new Label(
                        ChartPropertiesDialog.this.strings.getString("str" + name));
                this.add(labels[count]);
                this.colorButtons[count] = new Button("");
                this.colorButtons[count].setBackground(color);
                this.colorButtons[count].addActionListener(this);
                this.add(colorButtons[count]);
                this.widthChoices[count] = createWidthChoice(width);
                if(this.widthChoices[count] != null) {
                    this.add(widthChoices[count]);
                } else {
                    this.add(new Label("N/A"));
                }
                count++;
            }
        }

        /**
         * Offers six options with indexes 0 to 5. An out-of-range width such as 9 selects 0. A
         * negative width returns null, which the row shows as N/A.
         */
        private Choice createWidthChoice(int width) {
            if(width < 0) {
                return null;
            }
            Choice choice = new Choice();
            choice.add(ChartPropertiesDialog.this.strings.getString("cbWidth0"));
            choice.add(ChartPropertiesDialog.this.strings.getString("cbWidth1"));
            choice.add(ChartPropertiesDialog.this.strings.getString("cbWidth2"));
            choice.add(ChartPropertiesDialog.this.strings.getString("cbWidth3"));
            choice.add(ChartPropertiesDialog.this.strings.getString("cbWidth4"));
            choice.add(ChartPropertiesDialog.this.strings.getString("cbWidth5"));
            if(width < choice.getItemCount()) {
                choice.select(width);
            } else {
                choice.select(0);
            }
            
            return choice;
        }
        
        /**
         * Opens a colour chooser for whichever button fired. A null colour from the chooser leaves
         * the button unchanged.
         */
        public final void actionPerformed(ActionEvent e) {
            for(int i = 0; i< count; i++) {
                if(e.getSource() == colorButtons[i]) {
                    ColorChooserDialog colorDialog = new ColorChooserDialog(
                            ChartPropertiesDialog.this.owner, 
                            ChartPropertiesDialog.this.strings.getString("strSelectColor"),
                            ChartPropertiesDialog.this.strings);
                    colorDialog.show();
                    if(colorDialog.getColor() != null) {
                        colorButtons[i].setBackground(colorDialog.getColor());
                        colorButtons[i].repaint();
                    }
                }
            }
        }
    }
    
}
