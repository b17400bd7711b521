/*
 * Builds the main Swing window of a tuning tool and links it to a background PIC_Communicator
 * through a one-slot command queue and one shared PIC_Comm_Data object. The constructor loads the
 * message bundle, creates the queue and the shared data, builds and relabels the widgets, and then
 * starts the communicator on a pool thread. main later shows the frame on the event thread. Edits
 * on the options, calibration and sensor tabs become CommandRtoC objects in the queue, which
 * getCommand and getCommandBlocking hand out. The notify_GUI callbacks copy the shared data back
 * into labels, spinners, the combo box and the level bars. Handlers send only when a widget
 * differs from the shared data, so these refreshes do not echo commands.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollBar;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 *
 * This is the root frame of the tune-up application, which holds all the GUI elements.
 *
 *
 */
public class RootFrame extends JFrame implements Runnable, PIC_Interface {

    private JButton jButton1;
    private JButton jButton6;
    private JButton jButton7;
    private JButton jButtonBenzin;
    private JButton jButtonCalibrationOK;
    private JButton jButtonOptionOK;
    /**
     * Sensor-type choice with "1050" at index 0 and "1060" at index 1. Its index is kept equal to
     * bit 0x4 of BitFieldOptions: notify_GUI_gotOptions sets it from the bit, and a user change
     * sends option 9 with the new index.
     */
    private JComboBox<String> jComboBox10;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel42;
    private JLabel jLabel43;
    private JLabel jLabel44;
    private JLabel jLabel45;
    private JLabel jLabel46;
    private JLabel jLabel47;
    private JLabel jLabel48;
    private JLabel jLabel49;
    private JLabel jLabel5;
    private JLabel jLabel50;
    private JLabel jLabel51;
    private JLabel jLabel52;
    private JLabel jLabel53;
    private JLabel jLabel58;
    private JLabel jLabel6;
    private JLabel jLabel60;
    private JLabel jLabel61;
    private JLabel jLabel62;
    private JLabel jLabel64;
    private JLabel jLabel65;
    private JLabel jLabel66;
    private JLabel jLabel67;
    private JLabel jLabel68;
    private JLabel jLabel69;
    private JLabel jLabel7;
    private JLabel jLabel70;
    private JLabel jLabel71;
    private JLabel jLabel8;
    private JLabel jLabel9;
    /**
     * Status line under the logo. It is written by the three connection callbacks, and by the
     * fuel-switch methods when setCommand throws.
     */
    private JLabel jLabelCommStatus;
    private JMenuBar jMenuBar1;
    private JMenu jMenuLanguage;
    private JPanel jPanelCalibration;
    private JPanel jPanelSensorSetting;
    private JPanel jPanel_Dashboard;
    private JPanel jPanel_ECU_options;
    private JPanel jPanel_EngineMonitor;
    /**
     * Language items Türkçe and English. They share no ButtonGroup, so each action handler clears
     * the other item itself.
     */
    private JRadioButtonMenuItem jRadioButtonMenuItem1;
    private JRadioButtonMenuItem jRadioButtonMenuItem2;
    /**
     * Level bars 1 to 4, each running from 0 to 256. Each bar stands for one of the four level
     * items in the shared data. Bit 0x4 of BitFieldOptions decides the order: bars 1 to 4 map to
     * items 0, 1, 2, 3 when the bit is set and to items 3, 2, 1, 0 when it is clear.
     */
    private JScrollBar jScrollBar1;
    private JScrollBar jScrollBar2;
    private JScrollBar jScrollBar3;
    private JScrollBar jScrollBar4;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    private JSeparator jSeparator5;
    private JSeparator jSeparator6;
    private JSeparator jSeparator7;
    private JSeparator jSeparator8;
    private JSeparator jSeparator9;
    /**
     * Calibration spinners. Spinners 1 to 4 hold LPGCalibrationPulses[3] down to [0], and spinners
     * 5 to 9 hold LPGCalibrationValues[4] down to [0]. A spinner's array index therefore falls as
     * its position moves from left to right.
     */
    private JSpinner jSpinner1;
    /**
     * Option spinners 10 to 16 have no listeners. Their values are read only when the options OK
     * button is pressed, and notify_GUI_gotOptions overwrites them from the shared data.
     */
    private JSpinner jSpinner10;
    private JSpinner jSpinner11;
    private JSpinner jSpinner12;
    private JSpinner jSpinner13;
    private JSpinner jSpinner14;
    private JSpinner jSpinner15;
    private JSpinner jSpinner16;
    private JSpinner jSpinner2;
    private JSpinner jSpinner3;
    private JSpinner jSpinner4;
    private JSpinner jSpinner5;
    private JSpinner jSpinner6;
    private JSpinner jSpinner7;
    private JSpinner jSpinner8;
    private JSpinner jSpinner9;
    /**
     * Tabs are added in the order options, calibration, sensor setting. That order fixes the
     * indices 0, 1 and 2 that refreshDisplayLanguage retitles.
     */
    private JTabbedPane jTabbedPane1;

    //internals
    private ResourceBundle messages;
    /**
     * Icon list passed to setIconImages. It must be filled before initComponents runs, and the
     * constructor does so.
     */
    private ArrayList<Image> Logo_Marjet;
    /**
     * Read once in the constructor and used only to centre the window.
     */
    private Dimension screenSize;
    /**
     * Set by the notify_GUI connection callbacks. While it is false, update blanks the live values
     * and leaves the fuel button unchanged, and refreshDisplayLanguage does not rebuild the
     * connected status text.
     */
    private boolean connectionStatus = false;
    private int CalibrationStatus = 0;
    /**
     * Holds at most one command. Senders using put wait while a command is still pending, but
     * senders using offer return at once, and their command is not queued if the slot is taken.
     * getCommand and getCommandBlocking are the only methods here that remove from it.
     */
    private ArrayBlockingQueue<CommandRtoC> CommandQ_RF_to_Comm;
    public int parameter1;
    public int parameter2;

    /**
     * Built with this frame as its PIC_Interface and run on a pool thread at the end of the
     * constructor.
     */
    private PIC_Communicator pic_Communicator;
    /**
     * The single shared data object, also returned by getSharedData. The GUI reads its fields to
     * fill widgets and to decide whether an edit should be sent. The level-bar handlers write
     * level items into it directly.
     */
    private PIC_Comm_Data pic_Comm_Data;

    int counter;

    /**
     * Default constructor
     */
    public RootFrame() {
        // messages must exist before initComponents, because most captions there are read from it.
        setLanguage("tr", "TR");
        Logo_Marjet = new ArrayList<>();
        Logo_Marjet.add(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/Logo1.png")));
        screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // w and h only feed the centring below; the frame's real size comes from pack in
        // initComponents. On a 1920 by 1080 screen, x = (1920 - 1000) / 2 = 460 and y = (1080 -
        // 580) / 2 = 250. A screen smaller than w or h gives a negative offset.
        final int w = 1000;
        final int h = 580;

        int x = (screenSize.width - w) / 2;
        int y = (screenSize.height - h) / 2;
        setLocation(x, y);

        CommandQ_RF_to_Comm = new ArrayBlockingQueue<>(1);
        // The shared data must exist before initComponents, which reads LPGCalibrationPulses and
        // LPGCalibrationValues to seed the calibration spinners.
        pic_Comm_Data = new PIC_Comm_Data();

        pic_Communicator = new PIC_Communicator(this);

        // Must run after messages and pic_Comm_Data are set, and before refreshDisplayLanguage,
        // which uses the widgets created here.
        initComponents();

        // Relabels everything from the tr_TR bundle and copies the option values from the shared
        // data into the spinners and combo. Because connectionStatus is still false, the update
        // call inside it blanks the dashboard values.
        refreshDisplayLanguage("tr", "TR");

        // Starts the communicator on a fixed pool of five threads. Only this one task is
        // submitted, and no reference to the pool is kept.
        Executors.newFixedThreadPool(5).execute(pic_Communicator);

    }

    /**
     * Replaces messages with the MessagesBundle for the given language and country, such as "en",
     * "US". getBundle falls back along the locale chain and throws MissingResourceException if no
     * bundle matches at all.
     */
    private void setLanguage(String lang, String lang_ext) {

        Locale locale = new Locale(lang, lang_ext);

        messages = ResourceBundle.getBundle("MessagesBundle", locale);

    }

    /**
     * Reloads the bundle and relabels every widget that shows translated text. The calls at the
     * end redraw text that update and the status line build from messages, such as the fuel
     * button label. They also reset the option spinners from the shared data, which discards
     * option edits not yet sent with OK.
     */
    final void refreshDisplayLanguage(String lang, String lang_ext) {
        setLanguage(lang, lang_ext);
        
        // Dashboard captions only; the update call at the end redraws the numeric boxes beside
        // them.
        jLabel1.setText(messages.getString("Pressure"));
        jLabel3.setText(messages.getString("RearPump"));
        jLabel16.setText(messages.getString("Speed"));
        jLabel9.setText(messages.getString("Sıcaklık"));
        jLabel8.setText(messages.getString("Level"));

        // Resets the fuel button to the "Benzin" string. update then picks between this and "LPG"
        // again when connected.
        jButtonBenzin.setText(messages.getString("Benzin"));

        jLabel2.setText(messages.getString("ReturnEVCloseTimerText"));
        jLabel5.setText(messages.getString("GasolineSwitchoverTimerText"));
        jLabel6.setText(messages.getString("FrPumpRunTimerText"));
        jLabel14.setText(messages.getString("TemperatureRegVoltage"));
        jLabel21.setText(messages.getString("rpmMultiplier"));
        jLabel23.setText(messages.getString("RearPumpMin"));
        jLabel24.setText(messages.getString("RearPumpMax"));
        jButton1.setText(messages.getString("FactoryDefault"));
        jButtonOptionOK.setText(messages.getString("OK"));

        jLabel42.setText(messages.getString("Calibration"));
        jLabel43.setText(messages.getString("Values"));
        jLabel44.setText(messages.getString("CalibrationTable"));
        jLabel45.setText(messages.getString("ProcessValue"));
        jButtonCalibrationOK.setText(messages.getString("OK"));

        jLabel60.setText(messages.getString("LevelSensorSetting"));
        jLabel67.setText(messages.getString("LevelVal"));
        jLabel68.setText(messages.getString("SensorType"));

        jButton6.setText(messages.getString("FactoryDefault"));
        jButton7.setText(messages.getString("OK"));
        
        // Indices 0, 1 and 2 must follow the addTab order in initComponents, or the titles land on
        // the wrong tabs.
        jTabbedPane1.setTitleAt(0, messages.getString("Tab_Ayarlar"));
        jTabbedPane1.setTitleAt(1, messages.getString("Calibration"));
        jTabbedPane1.setTitleAt(2, messages.getString("SensorSetting"));

        // Also fires the combo's action handler through setSelectedIndex. The handler returns
        // early because the index then equals bit 0x4, so no command is sent.
        notify_GUI_gotOptions();

        update();
        // The status text is rebuilt only while connected. Otherwise the status line keeps its
        // earlier text in the earlier language.
        if (connectionStatus) {
            notify_GUI_connected();
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel_Dashboard = new JPanel();
        jLabel1 = new JLabel();
        jLabel4 = new JLabel();
        jLabel8 = new JLabel();
        jLabel13 = new JLabel();
        jLabel16 = new JLabel();
        jLabel17 = new JLabel();
        jLabel18 = new JLabel();
        jLabel9 = new JLabel();
        jLabel19 = new JLabel();
        jSeparator5 = new JSeparator();
        jSeparator6 = new JSeparator();
        jSeparator7 = new JSeparator();
        jSeparator8 = new JSeparator();
        jSeparator9 = new JSeparator();
        jLabel3 = new JLabel();
        jLabel10 = new JLabel();
        jLabel20 = new JLabel();
        jLabel22 = new JLabel();
        jPanel_EngineMonitor = new JPanel();
        jLabel7 = new JLabel();
        jButtonBenzin = new JButton();
        jLabelCommStatus = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        jPanel_ECU_options = new JPanel();
        jLabel2 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel14 = new JLabel();
        jLabel21 = new JLabel();
        jButton1 = new JButton();
        jButtonOptionOK = new JButton();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jLabel15 = new JLabel();
        jSpinner10 = new JSpinner();
        jSpinner11 = new JSpinner();
        jSpinner12 = new JSpinner();
        jSpinner13 = new JSpinner();
        jSpinner14 = new JSpinner();
        jLabel23 = new JLabel();
        jLabel24 = new JLabel();
        jSpinner15 = new JSpinner();
        jSpinner16 = new JSpinner();
        jLabel25 = new JLabel();
        jLabel26 = new JLabel();
        jLabel27 = new JLabel();
        jPanelCalibration = new JPanel();
        jLabel50 = new JLabel();
        jSpinner1 = new JSpinner();
        jSpinner2 = new JSpinner();
        jLabel42 = new JLabel();
        jLabel43 = new JLabel();
        jSpinner3 = new JSpinner();
        jSpinner4 = new JSpinner();
        jLabel51 = new JLabel();
        jLabel44 = new JLabel();
        jSpinner5 = new JSpinner();
        jSpinner6 = new JSpinner();
        jSpinner7 = new JSpinner();
        jSpinner8 = new JSpinner();
        jSpinner9 = new JSpinner();
        jSeparator1 = new JSeparator();
        jLabel45 = new JLabel();
        jLabel47 = new JLabel();
        jLabel48 = new JLabel();
        jLabel49 = new JLabel();
        jLabel52 = new JLabel();
        jLabel53 = new JLabel();
        jSeparator2 = new JSeparator();
        jSeparator3 = new JSeparator();
        jButtonCalibrationOK = new JButton();
        jSeparator4 = new JSeparator();
        jLabel46 = new JLabel();
        jPanelSensorSetting = new JPanel();
        jScrollBar1 = new JScrollBar();
        jLabel58 = new JLabel();
        jLabel60 = new JLabel();
        jScrollBar2 = new JScrollBar();
        jScrollBar3 = new JScrollBar();
        jScrollBar4 = new JScrollBar();
        jLabel61 = new JLabel();
        jLabel62 = new JLabel();
        jLabel64 = new JLabel();
        jLabel65 = new JLabel();
        jLabel66 = new JLabel();
        jLabel67 = new JLabel();
        jLabel68 = new JLabel();
        jComboBox10 = new JComboBox<>();
        jLabel69 = new JLabel();
        jLabel70 = new JLabel();
        jLabel71 = new JLabel();
        jButton7 = new JButton();
        jButton6 = new JButton();
        jMenuBar1 = new JMenuBar();
        jMenuLanguage = new JMenu();
        jRadioButtonMenuItem1 = new JRadioButtonMenuItem();
        jRadioButtonMenuItem2 = new JRadioButtonMenuItem();

        // Closing the window exits the whole process, which also stops the communicator thread
        // started in the constructor.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("ACME  TUNE-UP");
        setBackground(new Color(236, 232, 209));
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        setIconImages(Logo_Marjet);
        setMinimumSize(new Dimension(1000, 500));
        setResizable(false);
        // Every container here uses AbsoluteLayout, so each AbsoluteConstraints (x, y, width,
        // height) fixes position and size. A -1 lets that dimension follow the preferred size.
        getContentPane().setLayout(new AbsoluteLayout());

        jPanel_Dashboard.setBackground(new Color(236, 232, 209));
        jPanel_Dashboard.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jPanel_Dashboard.setEnabled(false);
        jPanel_Dashboard.setLayout(new AbsoluteLayout());

        jLabel1.setFont(new Font("Tahoma", 1, 24)); // NOI18N

        // Default-locale bundle used for a few captions only. refreshDisplayLanguage runs right
        // after construction and replaces every one of them with text from messages.
        ResourceBundle bundle = ResourceBundle.getBundle("MessagesBundle"); // NOI18N

        jLabel1.setText(bundle.getString("Pressure")); // NOI18N

        jPanel_Dashboard.add(jLabel1, new AbsoluteConstraints(20, 80, 200, 50));

        jLabel1.getAccessibleContext().setAccessibleName(""); // NOI18N

        // Value box in the pressure row; update writes Pressure into it with two decimals.
        jLabel4.setBackground(new Color(153, 204, 255));
        jLabel4.setFont(new Font("Tahoma", 1, 24)); // NOI18N
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jLabel4.setOpaque(true);

        jPanel_Dashboard.add(jLabel4, new AbsoluteConstraints(210, 80, 90, 50));

        jLabel4.getAccessibleContext().setAccessibleName("TempValue"); // NOI18N

        jLabel8.setFont(new Font("Tahoma", 1, 24)); // NOI18N

        jLabel8.setText(bundle.getString("Level")); // NOI18N

        jPanel_Dashboard.add(jLabel8, new AbsoluteConstraints(20, 290, 230, 50));

        jLabel8.getAccessibleContext().setAccessibleName("Jlabel8"); // NOI18N

        // Level row value box; update writes Level followed by " / 4 ".
        jLabel13.setBackground(new Color(153, 204, 255));
        jLabel13.setFont(new Font("Tahoma", 1, 24)); // NOI18N
        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jLabel13.setOpaque(true);

        jPanel_Dashboard.add(jLabel13, new AbsoluteConstraints(210, 290, 90, 50));

        jLabel16.setFont(new Font("Tahoma", 1, 24)); // NOI18N
        jLabel16.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel16.setText(bundle.getString("Speed")); // NOI18N
        jPanel_Dashboard.add(jLabel16, new AbsoluteConstraints(20, 10, 200, 50));

        // Speed row value box; update fills it with RPM_value or "STOP ".
        jLabel17.setBackground(new Color(182, 255, 153));
        jLabel17.setFont(new Font("Tahoma", 1, 24)); // NOI18N
        jLabel17.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel17.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jLabel17.setOpaque(true);

        jPanel_Dashboard.add(jLabel17, new AbsoluteConstraints(210, 10, 90, 50));

        jLabel18.setBackground(new Color(255, 255, 255));
        jLabel18.setFont(new Font("Tahoma", 1, 24)); // NOI18N
        jLabel18.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel18.setText(" rpm");

        jPanel_Dashboard.add(jLabel18, new AbsoluteConstraints(310, 10, 60, 50));

        jLabel9.setFont(new Font("Tahoma", 1, 24)); // NOI18N

        jLabel9.setText(bundle.getString("Sıcaklık")); // NOI18N
        jPanel_Dashboard.add(jLabel9, new AbsoluteConstraints(20, 150, 230, 50));

        // Value box in the row captioned by the "Sıcaklık" string; update writes Temperature into
        // it.
        jLabel19.setBackground(new Color(255, 51, 51));
        jLabel19.setFont(new Font("Tahoma", 1, 24)); // NOI18N
        jLabel19.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel19.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jLabel19.setOpaque(true);

        jPanel_Dashboard.add(jLabel19, new AbsoluteConstraints(210, 150, 90, 50));
        // Separators at y 70, 140, 210, 280 and 350 fall between the five dashboard rows at y 10,
        // 80, 150, 220 and 290.
        jPanel_Dashboard.add(jSeparator5, new AbsoluteConstraints(0, 140, 420, 10));
        jPanel_Dashboard.add(jSeparator6, new AbsoluteConstraints(0, 210, 420, 10));
        jPanel_Dashboard.add(jSeparator7, new AbsoluteConstraints(0, 280, 420, 10));
        jPanel_Dashboard.add(jSeparator8, new AbsoluteConstraints(0, 350, 420, 10));
        jPanel_Dashboard.add(jSeparator9, new AbsoluteConstraints(0, 70, 420, 10));

        jLabel3.setFont(new Font("Tahoma", 1, 24)); // NOI18N
        jLabel3.setText(bundle.getString("RearPump")); // NOI18N
        jPanel_Dashboard.add(jLabel3, new AbsoluteConstraints(20, 220, 200, 50));

        // Rear-pump row, first column; update writes RearPump_Current here with one decimal.
        jLabel10.setBackground(new Color(153, 204, 255));
        jLabel10.setFont(new Font("Tahoma", 1, 24)); // NOI18N
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jLabel10.setOpaque(true);

        jPanel_Dashboard.add(jLabel10, new AbsoluteConstraints(210, 220, 90, 50));

        // Second column of the pressure row; update writes Pressure_Out here.
        jLabel20.setBackground(new Color(153, 204, 255));
        jLabel20.setFont(new Font("Tahoma", 1, 24)); // NOI18N
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jLabel20.setOpaque(true);


        jPanel_Dashboard.add(jLabel20, new AbsoluteConstraints(310, 80, 90, 50));

        // Second column of the rear-pump row; update writes FrontPump_Current here with one
        // decimal.
        jLabel22.setBackground(new Color(153, 204, 255));
        jLabel22.setFont(new Font("Tahoma", 1, 24)); // NOI18N
        jLabel22.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel22.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jLabel22.setOpaque(true);

        jPanel_Dashboard.add(jLabel22, new AbsoluteConstraints(310, 220, 90, 50));

        // Left column layout: the dashboard is 420 by 360 at the top, and the engine monitor is
        // 420 by 140 at y 360. The tabbed pane starts at x 430.
        getContentPane().add(jPanel_Dashboard, new AbsoluteConstraints(0,0,420,360));

        jPanel_EngineMonitor.setBackground(new Color(236, 232, 209));
        jPanel_EngineMonitor.setLayout(new AbsoluteLayout());

        jLabel7.setBackground(new Color(236, 232, 209));
        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setIcon(new ImageIcon(getClass().getResource("/Logo2.gif")));
        jLabel7.setIconTextGap(0);
        jLabel7.setOpaque(true);
        jLabel7.setPreferredSize(new Dimension(374, 130));
        jLabel7.setRequestFocusEnabled(false);
        jPanel_EngineMonitor.add(jLabel7, new AbsoluteConstraints(30, 10, 260, 88));

        // Starts black. Once connected, update replaces the colour and text through displayLPG or
        // displayGasoline.
        jButtonBenzin.setBackground(Color.black);
        jButtonBenzin.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        jButtonBenzin.setForeground(new Color(255, 255, 255));
        jButtonBenzin.setText(bundle.getString("Benzin")); // NOI18N
        jButtonBenzin.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jButtonBenzin.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jButtonBenzin.setFocusPainted(false);
        jButtonBenzin.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonBenzinActionPerformed(evt);
            }
        });
        jPanel_EngineMonitor.add(jButtonBenzin, new AbsoluteConstraints(310, 20, 74, 61));

        jLabelCommStatus.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        jLabelCommStatus.setText(" ");
        jLabelCommStatus.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jPanel_EngineMonitor.add(jLabelCommStatus, new AbsoluteConstraints(10, 110, 400, 22));

        jLabelCommStatus.getAccessibleContext().setAccessibleName("jLabelCommStatus"); // NOI18N

        getContentPane().add(jPanel_EngineMonitor, new AbsoluteConstraints(0,360, 420, 140));

        jPanel_EngineMonitor.getAccessibleContext().setAccessibleName("jPanel_EngineMonitor"); // NOI18N

        jTabbedPane1.setBackground(new java.awt.Color(236, 232, 209));
        jTabbedPane1.setBorder(BorderFactory.createEtchedBorder());
        jTabbedPane1.setTabPlacement(JTabbedPane.BOTTOM);
        jTabbedPane1.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jTabbedPane1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jTabbedPane1.setName("TabbedPane1");
        jTabbedPane1.setOpaque(true);

        jPanel_ECU_options.setBackground(new java.awt.Color(236, 232, 209));
        jPanel_ECU_options.setFont(new java.awt.Font("Tahoma", 0, 18));
        jPanel_ECU_options.setMinimumSize(new java.awt.Dimension(493, 416));
        jPanel_ECU_options.setPreferredSize(new java.awt.Dimension(493, 416));
        jPanel_ECU_options.setLayout(new AbsoluteLayout());

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel2.setText(messages.getString("ReturnEVCloseTimerText")); // NOI18N
        jLabel2.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jLabel2.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jPanel_ECU_options.add(jLabel2, new AbsoluteConstraints(37, 64, 330, -1));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel5.setText(messages.getString("GasolineSwitchoverTimerText")); // NOI18N
        jLabel5.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jPanel_ECU_options.add(jLabel5, new AbsoluteConstraints(37, 128, 330, -1));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel6.setText(messages.getString("FrPumpRunTimerText")); // NOI18N
        jLabel6.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jPanel_ECU_options.add(jLabel6, new AbsoluteConstraints(37, 96, 330, -1));

        jLabel14.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel14.setText(messages.getString("TemperatureRegVoltage")); // NOI18N
        jLabel14.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jPanel_ECU_options.add(jLabel14, new AbsoluteConstraints(37, 160, 330, 27));

        jLabel21.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel21.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel21.setText(messages.getString("rpmMultiplier")); // NOI18N
        jLabel21.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jPanel_ECU_options.add(jLabel21, new AbsoluteConstraints(37, 192, 330, 28));

        jButton1.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jButton1.setText(messages.getString("FactoryDefault")); // NOI18N
        jButton1.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jButton1.setFocusPainted(false);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel_ECU_options.add(jButton1, new AbsoluteConstraints(380, 380, 162, 30));

        jButtonOptionOK.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jButtonOptionOK.setText(messages.getString("OK")); // NOI18N
        jButtonOptionOK.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jButtonOptionOK.setFocusPainted(false);
        jButtonOptionOK.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonOptionOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonOptionOKActionPerformed(evt);
            }
        });
        jPanel_ECU_options.add(jButtonOptionOK, new AbsoluteConstraints(460, 340, 80, 30));

        jLabel11.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel11.setText("x0.1s"); // NOI18N
        jLabel11.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jPanel_ECU_options.add(jLabel11, new AbsoluteConstraints(460, 64, 50, -1));

        jLabel12.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel12.setText("x0.1s"); // NOI18N
        jLabel12.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jPanel_ECU_options.add(jLabel12, new AbsoluteConstraints(460, 96, 50, -1));

        jLabel15.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel15.setText("x0.1s"); // NOI18N
        jLabel15.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jPanel_ECU_options.add(jLabel15, new AbsoluteConstraints(460, 128, 50, -1));

        jSpinner10.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        // Option spinners start from model defaults here. notify_GUI_gotOptions, called from
        // refreshDisplayLanguage at the end of construction, overwrites them with the shared data.
        // This one steps by 10 from 0 to 100, beside an "x0.1s" unit box.
        jSpinner10.setModel(new SpinnerNumberModel(50, 0, 100, 10));
        jSpinner10.setEditor(new JSpinner.NumberEditor(jSpinner10, ""));
        jSpinner10.setMaximumSize(new java.awt.Dimension(31, 24));
        jPanel_ECU_options.add(jSpinner10, new AbsoluteConstraints(380, 64, 75, 27));

        jSpinner11.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jSpinner11.setModel(new SpinnerNumberModel(300, 50, 3000, 10));
        jSpinner11.setEditor(new JSpinner.NumberEditor(jSpinner11, ""));
        jSpinner11.setMaximumSize(new java.awt.Dimension(31, 24));
        jPanel_ECU_options.add(jSpinner11, new AbsoluteConstraints(380, 96, 75, 27));

        jSpinner12.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jSpinner12.setModel(new SpinnerNumberModel(1800, 600, 5000, 10));
        jSpinner12.setEditor(new JSpinner.NumberEditor(jSpinner12, ""));
        jSpinner12.setMaximumSize(new java.awt.Dimension(31, 24));
        jPanel_ECU_options.add(jSpinner12, new AbsoluteConstraints(380, 128, 75, 27));

        jSpinner13.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jSpinner13.setModel(new SpinnerNumberModel(320, 100, 800, 10));
        jSpinner13.setEditor(new JSpinner.NumberEditor(jSpinner13, ""));
        jSpinner13.setMaximumSize(new java.awt.Dimension(31, 24));
        jPanel_ECU_options.add(jSpinner13, new AbsoluteConstraints(380, 160, 75, 27));

        jSpinner14.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        // Range 1 to 2, step 1. The options OK handler sends it as option 10.
        jSpinner14.setModel(new SpinnerNumberModel(1, 1, 2, 1));
        jSpinner14.setEditor(new JSpinner.NumberEditor(jSpinner14, ""));
        jSpinner14.setMaximumSize(new java.awt.Dimension(31, 24));
        jPanel_ECU_options.add(jSpinner14, new AbsoluteConstraints(380, 192, 75, 27));

        jLabel23.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel23.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel23.setText(messages.getString("RearPumpMin")); // NOI18N
        jLabel23.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jPanel_ECU_options.add(jLabel23, new AbsoluteConstraints(37, 224, 330, 28));

        jLabel24.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel24.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel24.setText(messages.getString("RearPumpMax")); // NOI18N
        jLabel24.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jPanel_ECU_options.add(jLabel24, new AbsoluteConstraints(37, 256, 330, 28));

        jSpinner15.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jSpinner15.setModel(new SpinnerNumberModel(80, 0, 200, 10));
        jSpinner15.setEditor(new JSpinner.NumberEditor(jSpinner15, ""));
        jSpinner15.setMaximumSize(new java.awt.Dimension(31, 24));
        jPanel_ECU_options.add(jSpinner15, new AbsoluteConstraints(380, 224, 75, 27));

        jSpinner16.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jSpinner16.setModel(new SpinnerNumberModel(150, 0, 200, 10));
        jSpinner16.setEditor(new JSpinner.NumberEditor(jSpinner16, ""));
        jSpinner16.setMaximumSize(new java.awt.Dimension(31, 24));
        jPanel_ECU_options.add(jSpinner16, new AbsoluteConstraints(380, 256, 75, 27));

        jLabel25.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel25.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel25.setText("Test"); // NOI18N
        jLabel25.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jPanel_ECU_options.add(jLabel25, new AbsoluteConstraints(37, 438, 510, 20));

        jLabel26.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel26.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel26.setText("x0.1A"); // NOI18N
        jLabel26.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jPanel_ECU_options.add(jLabel26, new AbsoluteConstraints(460, 224, 50, -1));

        jLabel27.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel27.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel27.setText("x0.1A"); // NOI18N
        jLabel27.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jPanel_ECU_options.add(jLabel27, new AbsoluteConstraints(460, 256, 50, -1));

        jTabbedPane1.addTab(messages.getString("Tab_Ayarlar"), new ImageIcon(getClass().getResource("/chip.gif")), jPanel_ECU_options);

        jPanelCalibration.setBackground(new java.awt.Color(236, 232, 209));
        jPanelCalibration.setMaximumSize(new java.awt.Dimension(493, 416));
        jPanelCalibration.setMinimumSize(new java.awt.Dimension(493, 416));
        jPanelCalibration.setPreferredSize(new java.awt.Dimension(493, 416));
        jPanelCalibration.setLayout(new AbsoluteLayout());

        // Fixed end labels of the pulse row. The row reads "0", pulse spinners 1 to 4, then "100",
        // with " - " labels between them.
        jLabel50.setBackground(new java.awt.Color(255, 51, 51));
        jLabel50.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel50.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel50.setText("0");
        jLabel50.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jLabel50.setOpaque(true);
        jPanelCalibration.add(jLabel50, new AbsoluteConstraints(120, 70, 40, 33));

        jSpinner1.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jSpinner1.setModel(new SpinnerNumberModel(0, 0, 20, 1));
        jSpinner1.setEditor(new JSpinner.NumberEditor(jSpinner1, "0"));
        jSpinner1.setMaximumSize(new java.awt.Dimension(31, 24));
        // The value is set before addChangeListener, so seeding the form queues no command. Pulse
        // limits are 0 to 20 here, and 0 to 50, 0 to 50 and 0 to 70 for spinners 2 to 4.
        jSpinner1.setValue(pic_Comm_Data.LPGCalibrationPulses[3]);
        jSpinner1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jSpinner1StateChanged(evt);
            }
        });
        jPanelCalibration.add(jSpinner1, new AbsoluteConstraints(190, 70, 50, 35));

        jSpinner2.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jSpinner2.setModel(new SpinnerNumberModel(0, 0, 50, 1));
        jSpinner2.setEditor(new JSpinner.NumberEditor(jSpinner2, "0"));
        jSpinner2.setMaximumSize(new java.awt.Dimension(31, 24));
        jSpinner2.setValue(pic_Comm_Data.LPGCalibrationPulses[2]);
        jSpinner2.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jSpinner2StateChanged(evt);
            }
        });
        jPanelCalibration.add(jSpinner2, new AbsoluteConstraints(275, 70, 50, 35));

        jLabel42.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel42.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel42.setText(messages.getString("Calibration")); // NOI18N
        jLabel42.setMaximumSize(new java.awt.Dimension(110, 17));
        jPanelCalibration.add(jLabel42, new AbsoluteConstraints(10, 120, 100, -1));

        jLabel43.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel43.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel43.setText(messages.getString("Values")); // NOI18N
        jLabel43.setMaximumSize(new java.awt.Dimension(110, 17));
        jPanelCalibration.add(jLabel43, new AbsoluteConstraints(10, 138, 100, -1));

        jSpinner3.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jSpinner3.setModel(new SpinnerNumberModel(0, 0, 50, 1));
        jSpinner3.setEditor(new JSpinner.NumberEditor(jSpinner3, "0"));
        jSpinner3.setMaximumSize(new java.awt.Dimension(31, 24));
        jSpinner3.setValue(pic_Comm_Data.LPGCalibrationPulses[1]);
        jSpinner3.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jSpinner3StateChanged(evt);
            }
        });
        jPanelCalibration.add(jSpinner3, new AbsoluteConstraints(355, 70, 50, 35));

        jSpinner4.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jSpinner4.setModel(new SpinnerNumberModel(0, 0, 70, 1));
        jSpinner4.setEditor(new JSpinner.NumberEditor(jSpinner4, "0"));
        jSpinner4.setMaximumSize(new java.awt.Dimension(31, 24));
        jSpinner4.setValue(pic_Comm_Data.LPGCalibrationPulses[0]);
        jSpinner4.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jSpinner4StateChanged(evt);
            }
        });
        jPanelCalibration.add(jSpinner4, new AbsoluteConstraints(435, 70, 50, 35));

        jLabel51.setBackground(new java.awt.Color(255, 51, 51));
        jLabel51.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel51.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel51.setText("100");
        jLabel51.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jLabel51.setOpaque(true);
        jPanelCalibration.add(jLabel51, new AbsoluteConstraints(510, 70, 50, 33));

        jLabel44.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel44.setText(bundle.getString("CalibrationTable")); // NOI18N
        jPanelCalibration.add(jLabel44, new AbsoluteConstraints(220, 30, -1, -1));

        jSpinner5.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jSpinner5.setModel(new SpinnerNumberModel(0, 0, 100, 1));
        jSpinner5.setEditor(new JSpinner.NumberEditor(jSpinner5, ""));
        jSpinner5.setMaximumSize(new java.awt.Dimension(31, 24));
        // Value spinners 5 to 9 all range from 0 to 100 in steps of 1, and are seeded before their
        // listeners are attached, like the pulse row. Spinner 5 has no pulse partner.
        jSpinner5.setValue(pic_Comm_Data.LPGCalibrationValues[4]);
        jSpinner5.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jSpinner5StateChanged(evt);
            }
        });
        jPanelCalibration.add(jSpinner5, new AbsoluteConstraints(150, 120, 50, 35));

        jSpinner6.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jSpinner6.setModel(new SpinnerNumberModel(0, 0, 100, 1));
        jSpinner6.setEditor(new JSpinner.NumberEditor(jSpinner6, ""));
        jSpinner6.setMaximumSize(new java.awt.Dimension(31, 24));
        jSpinner6.setValue(pic_Comm_Data.LPGCalibrationValues[3]);
        jSpinner6.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jSpinner6StateChanged(evt);
            }
        });
        jPanelCalibration.add(jSpinner6, new AbsoluteConstraints(240, 120, 50, 35));

        jSpinner7.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jSpinner7.setModel(new SpinnerNumberModel(0, 0, 100, 1));
        jSpinner7.setEditor(new JSpinner.NumberEditor(jSpinner7, ""));
        jSpinner7.setMaximumSize(new java.awt.Dimension(31, 24));
        jSpinner7.setValue(pic_Comm_Data.LPGCalibrationValues[2]);
        jSpinner7.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jSpinner7StateChanged(evt);
            }
        });
        jPanelCalibration.add(jSpinner7, new AbsoluteConstraints(320, 120, 50, 35));

        jSpinner8.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jSpinner8.setModel(new SpinnerNumberModel(0, 0, 100, 1));
        jSpinner8.setEditor(new JSpinner.NumberEditor(jSpinner8, ""));
        jSpinner8.setMaximumSize(new java.awt.Dimension(31, 24));
        jSpinner8.setValue(pic_Comm_Data.LPGCalibrationValues[1]);
        jSpinner8.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jSpinner8StateChanged(evt);
            }
        });
        jPanelCalibration.add(jSpinner8, new AbsoluteConstraints(400, 120, 50, 35));

        jSpinner9.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jSpinner9.setModel(new SpinnerNumberModel(0, 0, 100, 1));
        jSpinner9.setEditor(new JSpinner.NumberEditor(jSpinner9, ""));
        jSpinner9.setMaximumSize(new java.awt.Dimension(31, 24));
        jSpinner9.setValue(pic_Comm_Data.LPGCalibrationValues[0]);
        jSpinner9.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jSpinner9StateChanged(evt);
            }
        });
        jPanelCalibration.add(jSpinner9, new AbsoluteConstraints(480, 120, 50, 35));
        jPanelCalibration.add(jSeparator1, new AbsoluteConstraints(10, 330, 550, 10));

        jLabel45.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel45.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel45.setText(messages.getString("ProcessValue")); // NOI18N
        jLabel45.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jLabel45.setMaximumSize(new java.awt.Dimension(110, 17));
        jPanelCalibration.add(jLabel45, new AbsoluteConstraints(10, 63, 100, 30));

        jLabel47.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel47.setText(" - ");
        jPanelCalibration.add(jLabel47, new AbsoluteConstraints(165, 70, -1, 33));

        jLabel48.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel48.setText(" - ");
        jPanelCalibration.add(jLabel48, new AbsoluteConstraints(245, 70, -1, 33));

        jLabel49.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel49.setText(" - ");
        jPanelCalibration.add(jLabel49, new AbsoluteConstraints(330, 70, -1, 33));

        jLabel52.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel52.setText(" - ");
        jPanelCalibration.add(jLabel52, new AbsoluteConstraints(410, 70, -1, 33));

        jLabel53.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel53.setText(" - ");
        jPanelCalibration.add(jLabel53, new AbsoluteConstraints(490, 70, -1, 33));
        jPanelCalibration.add(jSeparator2, new AbsoluteConstraints(10, 110, 550, 10));
        jPanelCalibration.add(jSeparator3, new AbsoluteConstraints(10, 160, 550, 10));

        jButtonCalibrationOK.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jButtonCalibrationOK.setText(messages.getString("OK")); // NOI18N
        jButtonCalibrationOK.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jButtonCalibrationOK.setFocusPainted(false);
        jButtonCalibrationOK.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonCalibrationOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCalibrationOKActionPerformed(evt);
            }
        });
        jPanelCalibration.add(jButtonCalibrationOK, new AbsoluteConstraints(440, 410, 80, 30));

        jSeparator4.setOrientation(SwingConstants.VERTICAL);
        jPanelCalibration.add(jSeparator4, new AbsoluteConstraints(388, 330, -1, 130));

        jLabel46.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel46.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel46.setText("%");
        jLabel46.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jLabel46.setMaximumSize(new java.awt.Dimension(110, 17));
        jPanelCalibration.add(jLabel46, new AbsoluteConstraints(10, 80, 100, 30));

        jTabbedPane1.addTab(messages.getString("Calibration"), jPanelCalibration);

        jPanelSensorSetting.setBackground(new java.awt.Color(236, 232, 209));
        jPanelSensorSetting.setLayout(new AbsoluteLayout());

        // With the visible amount at 0, the value can reach the full maximum of 256. That gives
        // 5.00 V in jScrolltoLevelV and 1024 in jScrollBartoLevelItem.
        jScrollBar1.setMaximum(256);
        jScrollBar1.setOrientation(JScrollBar.HORIZONTAL);
        jScrollBar1.setVisibleAmount(0);
        jScrollBar1.addAdjustmentListener(new java.awt.event.AdjustmentListener() {
            public void adjustmentValueChanged(java.awt.event.AdjustmentEvent evt) {
                jScrollBar1AdjustmentValueChanged(evt);
            }
        });
        jPanelSensorSetting.add(jScrollBar1, new AbsoluteConstraints(350, 120, 200, 25));

        jLabel58.setBackground(new java.awt.Color(153, 204, 255));
        jLabel58.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel58.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel58.setText("---");
        jLabel58.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jLabel58.setOpaque(true);
        jPanelSensorSetting.add(jLabel58, new AbsoluteConstraints(200, 120, 140, 25));

        jLabel60.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel60.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel60.setText(messages.getString("LevelSensorSetting")); // NOI18N
        jPanelSensorSetting.add(jLabel60, new AbsoluteConstraints(140, 40, 308, 36));

        jScrollBar2.setMaximum(256);
        jScrollBar2.setOrientation(JScrollBar.HORIZONTAL);
        jScrollBar2.setVisibleAmount(0);
        jScrollBar2.addAdjustmentListener(new java.awt.event.AdjustmentListener() {
            public void adjustmentValueChanged(java.awt.event.AdjustmentEvent evt) {
                jScrollBar2AdjustmentValueChanged(evt);
            }
        });
        jPanelSensorSetting.add(jScrollBar2, new AbsoluteConstraints(350, 150, 200, 25));

        jScrollBar3.setMaximum(256);
        jScrollBar3.setOrientation(JScrollBar.HORIZONTAL);
        jScrollBar3.setVisibleAmount(0);
        jScrollBar3.addAdjustmentListener(new java.awt.event.AdjustmentListener() {
            public void adjustmentValueChanged(java.awt.event.AdjustmentEvent evt) {
                jScrollBar3AdjustmentValueChanged(evt);
            }
        });
        jPanelSensorSetting.add(jScrollBar3, new AbsoluteConstraints(350, 180, 200, 25));

        jScrollBar4.setMaximum(256);
        jScrollBar4.setOrientation(JScrollBar.HORIZONTAL);
        jScrollBar4.setVisibleAmount(0);
        jScrollBar4.addAdjustmentListener(new java.awt.event.AdjustmentListener() {
            public void adjustmentValueChanged(java.awt.event.AdjustmentEvent evt) {
                jScrollBar4AdjustmentValueChanged(evt);
            }
        });
        jPanelSensorSetting.add(jScrollBar4, new AbsoluteConstraints(350, 210, 200, 25));

        jLabel61.setBackground(new java.awt.Color(153, 204, 255));
        jLabel61.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel61.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel61.setText("---");
        jLabel61.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jLabel61.setOpaque(true);
        jPanelSensorSetting.add(jLabel61, new AbsoluteConstraints(200, 150, 140, 25));

        jLabel62.setBackground(new java.awt.Color(153, 204, 255));
        jLabel62.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel62.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel62.setText("---");
        jLabel62.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jLabel62.setOpaque(true);
        jPanelSensorSetting.add(jLabel62, new AbsoluteConstraints(200, 180, 140, 25));

        // Row captions "3/4 - 4/4", "1/2 - 3/4", "1/4 - 1/2" and "R - 1/4" sit at the same heights
        // as bars 1 to 4 and their voltage boxes jLabel58, jLabel61, jLabel62 and jLabel70.
        jLabel64.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel64.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel64.setText("3/4 - 4/4");
        jLabel64.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jPanelSensorSetting.add(jLabel64, new AbsoluteConstraints(70, 120, 120, 25));

        jLabel65.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel65.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel65.setText("1/2 - 3/4");
        jLabel65.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jPanelSensorSetting.add(jLabel65, new AbsoluteConstraints(70, 150, 120, 25));

        jLabel66.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel66.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel66.setText("1/4 - 1/2");
        jLabel66.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jPanelSensorSetting.add(jLabel66, new AbsoluteConstraints(70, 180, 120, 25));

        jLabel67.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel67.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel67.setText(messages.getString("LevelVal")); // NOI18N
        jLabel67.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jPanelSensorSetting.add(jLabel67, new AbsoluteConstraints(70, 240, 270, 25));

        jLabel67.getAccessibleContext().setAccessibleName(messages.getString("LevelVal")); // NOI18N

        jLabel68.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel68.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel68.setText(messages.getString("SensorType")); // NOI18N
        jLabel68.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jPanelSensorSetting.add(jLabel68, new AbsoluteConstraints(70, 90, 120, 25));

        jLabel68.getAccessibleContext().setAccessibleName(messages.getString("SensorType")); // NOI18N

        jComboBox10.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        // Index order matters. Index 0 stands for bit 0x4 clear and index 1 for bit set, both in
        // notify_GUI_gotOptions and in the handler that sends option 9.
        jComboBox10.setModel(new DefaultComboBoxModel<>(new String[] {"1050", "1060"}));
        jComboBox10.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jComboBox10.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBox10ActionPerformed(evt);
            }
        });
        jPanelSensorSetting.add(jComboBox10, new AbsoluteConstraints(200, 90, 140, 25));

        jLabel69.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel69.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel69.setText("R - 1/4");
        jLabel69.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jPanelSensorSetting.add(jLabel69, new AbsoluteConstraints(70, 210, 120, 25));

        jLabel70.setBackground(new java.awt.Color(153, 204, 255));
        jLabel70.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel70.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel70.setText("---");
        jLabel70.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        jLabel70.setOpaque(true);
        jPanelSensorSetting.add(jLabel70, new AbsoluteConstraints(200, 210, 140, 25));

        jLabel71.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel71.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel71.setText("---");
        jLabel71.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        // update fills this with getVLevel, or with " --- " while disconnected.
        jPanelSensorSetting.add(jLabel71, new AbsoluteConstraints(350, 240, 110, 25));

        jButton7.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jButton7.setText(messages.getString("OK")); // NOI18N
        jButton7.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jButton7.setFocusPainted(false);
        jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        jPanelSensorSetting.add(jButton7, new AbsoluteConstraints(470, 240, 80, 25));

        jButton7.getAccessibleContext().setAccessibleName(messages.getString("OK")); // NOI18N

        jButton6.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jButton6.setText(messages.getString("FactoryDefault")); // NOI18N
        jButton6.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jButton6.setFocusPainted(false);
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jPanelSensorSetting.add(jButton6, new AbsoluteConstraints(350, 90, 200, 25));

        jButton6.getAccessibleContext().setAccessibleName(messages.getString("FactoryDefault")); // NOI18N

        jTabbedPane1.addTab(messages.getString("SensorSetting"), jPanelSensorSetting);

        getContentPane().add(jTabbedPane1, new AbsoluteConstraints(430, 10, 580, 500));

        jMenuLanguage.setText("Dil / Language");

        // Türkçe starts selected to match the tr_TR bundle loaded in the constructor.
        jRadioButtonMenuItem1.setSelected(true);
        jRadioButtonMenuItem1.setText("Türkçe");
        jRadioButtonMenuItem1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonMenuItem1ActionPerformed(evt);
            }
        });
        jMenuLanguage.add(jRadioButtonMenuItem1);

        jRadioButtonMenuItem2.setText("English");
        jRadioButtonMenuItem2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonMenuItem2ActionPerformed(evt);
            }
        });
        jMenuLanguage.add(jRadioButtonMenuItem2);

        jMenuBar1.add(jMenuLanguage);

        setJMenuBar(jMenuBar1);

        getAccessibleContext().setAccessibleDescription("Main Frame of  Acme PC communication software");

        // Sizes the frame to its content's preferred size. The minimum size set above is 1000 by
        // 500, and the frame cannot be resized.
        pack();
    }//GEN-END:initComponents

    /**
     * Scales a bar value to the 0..1024 level-item range with integer arithmetic, multiplying
     * first. Value 128 of 256 gives 1024 * 128 / 256 = 512. Every shown caller passes a bar whose
     * maximum is 256, so the division is never by zero.
     */
    private int jScrollBartoLevelItem(JScrollBar jScroll) {
        return 1024 * jScroll.getValue() / jScroll.getMaximum();
    }

    /**
     * Inverse of jScrollBartoLevelItem, with truncation. Level 102 gives 256 * 102 / 1024 = 25
     * (25.5 cut down), and reading it back gives 1024 * 25 / 256 = 100, so an item can return up
     * to 3 lower. The bar's model clamps results outside 0..256. A change of value fires the bar's
     * adjustment handler.
     */
    private void setLeveltojScrollBarItem(JScrollBar jScroll, int leveldata) {
        jScroll.setValue(jScroll.getMaximum() * leveldata / 1024);
    }

    /**
     * Bar value scaled to 0..5 in floating point: value 128 gives 5 * 128 / 256 = 2.50.
     */
    private double jScrolltoLevelV(JScrollBar jScroll) {
        return 5 * ((double) jScroll.getValue()) / jScroll.getMaximum();
    }

    /**
     * Shows the bar's voltage with two decimals in the JVM default locale. It writes the scaled
     * item into the shared data only, and sends nothing; jButton7 sends the level command. With
     * bit 0x4 set this bar is item 0, otherwise item 3. The compare skips the write when nothing
     * changed. After notify_GUI_gotLevel moves the bar, any item that is not a multiple of 4 is
     * written back rounded, so 102 becomes 100.
     */
    private void jScrollBar1AdjustmentValueChanged(java.awt.event.AdjustmentEvent evt) {//GEN-FIRST:event_jScrollBar1AdjustmentValueChanged
        jLabel58.setText(String.format("%1.2f", jScrolltoLevelV(jScrollBar1)) + " V");

        int index;
        if ((pic_Comm_Data.BitFieldOptions & (0x4)) == 0x4) {
            index = 0;
        } else {
            index = 3;
        }
        if (pic_Comm_Data.getLevelItem(index) != jScrollBartoLevelItem(jScrollBar1)) {
            pic_Comm_Data.setLevelItem(index, jScrollBartoLevelItem(jScrollBar1));
        }
}//GEN-LAST:event_jScrollBar1AdjustmentValueChanged

    private void jSpinner1StateChanged(ChangeEvent evt) {//GEN-FIRST:event_jSpinner1StateChanged
        // Pulse spinners 1..4 edit LPGCalibrationPulses[3..0]. Each is paired with the value
        // spinner 6..9 at the same index. Any change to either spinner sends
        // COMMAND_MODIFY_PULSE_DR with {index, pulse, value}, so the pair always travels together.
        int index = 3;
        // The cast relies on the int-based SpinnerNumberModel holding Integer values. Any
        // exception here ends the handler with nothing sent.
        try {

            int[] parameters = new int[3];
            parameters[0] = index;
            parameters[1] = (Integer) jSpinner1.getValue();
            parameters[2] = (Integer) jSpinner6.getValue();

            // Only the pulse is compared, against shared data this handler never writes. That
            // stops the echo when notify_GUI_gotCalibration sets the spinner. While the shared
            // data still holds the old pulse, every further change is sent, and a return to the
            // old value sends nothing.
            if (parameters[1] == pic_Comm_Data.LPGCalibrationPulses[index]) {
                return;
            }

            // Runs on the event thread and waits there until the queue's single slot is free.
            setCommandBlocking(new CommandRtoC(CommandRtoC.COMMAND_MODIFY_PULSE_DR, parameters));

        } catch (Exception ex) {
            
        }
}//GEN-LAST:event_jSpinner1StateChanged

    /**
     * Same steps as jSpinner1's handler, for pulse index 2 paired with jSpinner7.
     */
    private void jSpinner2StateChanged(ChangeEvent evt) {//GEN-FIRST:event_jSpinner2StateChanged
        int index = 2;
        try {

            int[] parameters = new int[3];
            parameters[0] = index;
            parameters[1] = (Integer) jSpinner2.getValue();
            parameters[2] = (Integer) jSpinner7.getValue();

            if (parameters[1] == pic_Comm_Data.LPGCalibrationPulses[index]) {
                return;
            }

            setCommandBlocking(new CommandRtoC(CommandRtoC.COMMAND_MODIFY_PULSE_DR, parameters));

        }  catch (Exception ex) {
            
        }
}//GEN-LAST:event_jSpinner2StateChanged

    /**
     * Same steps for pulse index 1 paired with jSpinner8.
     */
    private void jSpinner3StateChanged(ChangeEvent evt) {//GEN-FIRST:event_jSpinner3StateChanged
        int index = 1;
        try {

            int[] parameters = new int[3];
            parameters[0] = index;
            parameters[1] = (Integer) jSpinner3.getValue();
            parameters[2] = (Integer) jSpinner8.getValue();
            if (parameters[1] == pic_Comm_Data.LPGCalibrationPulses[index]) {
                return;
            }

            setCommandBlocking(new CommandRtoC(CommandRtoC.COMMAND_MODIFY_PULSE_DR, parameters));

        } catch (Exception ex) {
            
        }
}//GEN-LAST:event_jSpinner3StateChanged

    /**
     * Same steps for pulse index 0 paired with jSpinner9.
     */
    private void jSpinner4StateChanged(ChangeEvent evt) {//GEN-FIRST:event_jSpinner4StateChanged
int index = 0;
        try {

            int[] parameters = new int[3];
            parameters[0] = index;
            parameters[1] = (Integer) jSpinner4.getValue();
            parameters[2] = (Integer) jSpinner9.getValue();

            if (parameters[1] == pic_Comm_Data.LPGCalibrationPulses[index]) {
                return;
            }

            setCommandBlocking(new CommandRtoC(CommandRtoC.COMMAND_MODIFY_PULSE_DR, parameters));

        } catch (Exception ex) {
            
        }
}//GEN-LAST:event_jSpinner4StateChanged

    /**
     * Value index 4 has no pulse spinner, so the pulse slot is sent as 0 and only the value is
     * compared. Moving jSpinner5 from 10 to 11 while LPGCalibrationValues[4] is 10 sends {4, 0,
     * 11}.
     */
    private void jSpinner5StateChanged(ChangeEvent evt) {//GEN-FIRST:event_jSpinner5StateChanged
        int index = 4;
        try {

            int[] parameters = new int[3];
            parameters[0] = index;
            parameters[1] = 0;
            parameters[2] = (Integer) jSpinner5.getValue();

            if (parameters[2] == pic_Comm_Data.LPGCalibrationValues[index]) {
                return;
            }

            setCommandBlocking(new CommandRtoC(CommandRtoC.COMMAND_MODIFY_PULSE_DR, parameters));

        } catch (Exception ex) {
            
        }
}//GEN-LAST:event_jSpinner5StateChanged

    /**
     * Value side of pair 3. Only the value is compared with LPGCalibrationValues[3], and it is
     * sent with jSpinner1's current pulse. With jSpinner1 at 7 and this spinner moved to 40, it
     * sends {3, 7, 40}.
     */
    private void jSpinner6StateChanged(ChangeEvent evt) {//GEN-FIRST:event_jSpinner6StateChanged
        int index = 3;
        try {

            int[] parameters = new int[3];
            parameters[0] = index;
            parameters[1] = (Integer) jSpinner1.getValue();
            parameters[2] = (Integer) jSpinner6.getValue();

            if (parameters[2] == pic_Comm_Data.LPGCalibrationValues[index]) {
                return;
            }

            setCommandBlocking(new CommandRtoC(CommandRtoC.COMMAND_MODIFY_PULSE_DR, parameters));

        } catch (Exception ex) {
            
        }
}//GEN-LAST:event_jSpinner6StateChanged

    /**
     * Value side of pair 2, sent with jSpinner2's pulse.
     */
    private void jSpinner7StateChanged(ChangeEvent evt) {//GEN-FIRST:event_jSpinner7StateChanged
        int index = 2;
        try {

            int[] parameters = new int[3];
            parameters[0] = index;
            parameters[1] = (Integer) jSpinner2.getValue();
            parameters[2] = (Integer) jSpinner7.getValue();

            if (parameters[2] == pic_Comm_Data.LPGCalibrationValues[index]) {
                return;
            }

            setCommandBlocking(new CommandRtoC(CommandRtoC.COMMAND_MODIFY_PULSE_DR, parameters));

        } catch (Exception ex) {
            
        }
}//GEN-LAST:event_jSpinner7StateChanged

    /**
     * Value side of pair 1, sent with jSpinner3's pulse.
     */
    private void jSpinner8StateChanged(ChangeEvent evt) {//GEN-FIRST:event_jSpinner8StateChanged
        int index = 1;
        try {

            int[] parameters = new int[3];
            parameters[0] = index;
            parameters[1] = (Integer) jSpinner3.getValue();
            parameters[2] = (Integer) jSpinner8.getValue();

            if (parameters[2] == pic_Comm_Data.LPGCalibrationValues[index]) {
                return;
            }

            setCommandBlocking(new CommandRtoC(CommandRtoC.COMMAND_MODIFY_PULSE_DR, parameters));

        } catch (Exception ex) {
            
        }
}//GEN-LAST:event_jSpinner8StateChanged

    /**
     * Value side of pair 0, sent with jSpinner4's pulse.
     */
    private void jSpinner9StateChanged(ChangeEvent evt) {//GEN-FIRST:event_jSpinner9StateChanged
        int index = 0;
        try {

            int[] parameters = new int[3];
            parameters[0] = index;
            parameters[1] = (Integer) jSpinner4.getValue();
            parameters[2] = (Integer) jSpinner9.getValue();

            if (parameters[2] == pic_Comm_Data.LPGCalibrationValues[index]) {
                return;
            }

            setCommandBlocking(new CommandRtoC(CommandRtoC.COMMAND_MODIFY_PULSE_DR, parameters));
           
        } catch (Exception ex) {
            
        }
}//GEN-LAST:event_jSpinner9StateChanged

    /**
     * With bit 0x4 set bar 2 is item 1, otherwise item 2; otherwise the same as bar 1's handler.
     */
    private void jScrollBar2AdjustmentValueChanged(java.awt.event.AdjustmentEvent evt) {//GEN-FIRST:event_jScrollBar2AdjustmentValueChanged
        jLabel61.setText(String.format("%1.2f", jScrolltoLevelV(jScrollBar2)) + " V");

        int index;
        if ((pic_Comm_Data.BitFieldOptions & (0x4)) == 0x4) {
            index = 1;
        } else {
            index = 2;
        }
        if (pic_Comm_Data.getLevelItem(index) != jScrollBartoLevelItem(jScrollBar2)) {
            pic_Comm_Data.setLevelItem(index, jScrollBartoLevelItem(jScrollBar2));
        }
}//GEN-LAST:event_jScrollBar2AdjustmentValueChanged

    /**
     * With bit 0x4 set bar 3 is item 2, otherwise item 1.
     */
    private void jScrollBar3AdjustmentValueChanged(java.awt.event.AdjustmentEvent evt) {//GEN-FIRST:event_jScrollBar3AdjustmentValueChanged
        jLabel62.setText(String.format("%1.2f", jScrolltoLevelV(jScrollBar3)) + " V");

        int index;
        if ((pic_Comm_Data.BitFieldOptions & (0x4)) == 0x4) {
            index = 2;
        } else {
            index = 1;
        }
        if (pic_Comm_Data.getLevelItem(index) != jScrollBartoLevelItem(jScrollBar3)) {
            pic_Comm_Data.setLevelItem(index, jScrollBartoLevelItem(jScrollBar3));
        }
}//GEN-LAST:event_jScrollBar3AdjustmentValueChanged

    /**
     * With bit 0x4 set bar 4 is item 3, otherwise item 0.
     */
    private void jScrollBar4AdjustmentValueChanged(java.awt.event.AdjustmentEvent evt) {//GEN-FIRST:event_jScrollBar4AdjustmentValueChanged
jLabel70.setText(String.format("%1.2f", jScrolltoLevelV(jScrollBar4)) + " V");

        int index;
        if ((pic_Comm_Data.BitFieldOptions & (0x4)) == 0x4) {
            index = 3;
        } else {
            index = 0;
        }
        if (pic_Comm_Data.getLevelItem(index) != jScrollBartoLevelItem(jScrollBar4)) {
            pic_Comm_Data.setLevelItem(index, jScrollBartoLevelItem(jScrollBar4));
        }
}//GEN-LAST:event_jScrollBar4AdjustmentValueChanged

/**
 * Sends option 9 with the selected index only when it differs from bit 0x4, shifted down by 2 and
 * masked to one bit. With the bit clear, choosing "1060" sends {9, 1}. The bit itself is not
 * changed here, so the bars keep their current mapping until the shared data changes.
 */
private void jComboBox10ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBox10ActionPerformed
    try {
            int[] parameters = new int[2];
            parameters[0] = 9;
            parameters[1] = jComboBox10.getSelectedIndex();

            if (parameters[1] == ((pic_Comm_Data.BitFieldOptions >> 2) & 0x1)) {
                return;
            }

            setCommandBlocking(new CommandRtoC(CommandRtoC.COMMAND_MODIFY_OPTIONS, parameters));

        } catch (Exception ex) {
        }
}//GEN-LAST:event_jComboBox10ActionPerformed

/**
 * Sends COMMAND_STORE_SETTINGS with no parameters. The calibration pairs have already gone out
 * one by one as each spinner changed.
 */
private void jButtonCalibrationOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCalibrationOKActionPerformed
    try {
            setCommandBlocking(new CommandRtoC(CommandRtoC.COMMAND_STORE_SETTINGS));
        } catch (Exception ex) {
        }
}//GEN-LAST:event_jButtonCalibrationOKActionPerformed

/**
 * Picks the direction from isLPGSetting, while update colours the button from isFuelLPG. This is
 * the only button that uses the non-waiting setCommand, so a press while a command still sits in
 * the slot is not queued. A RuntimeException rethrown by the switch methods stops here.
 */
private void jButtonBenzinActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonBenzinActionPerformed
    try {
            if (pic_Comm_Data.isLPGSetting()) {
                SwitchToGasoline();
            } else {
                SwitchToLPG();
            }
    } catch (RuntimeException e) {
        }
}//GEN-LAST:event_jButtonBenzinActionPerformed

/**
 * Sends COMMAND_MODIFY_LEVEL_DR with no parameters. The level bars only write into the shared
 * data; this button is what sends a command afterwards.
 */
private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
    try {
            setCommandBlocking(new CommandRtoC(CommandRtoC.COMMAND_MODIFY_LEVEL_DR));
        } catch (Exception ex) {
        }
}//GEN-LAST:event_jButton7ActionPerformed

private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed

        // Factory values for the option spinners: the ones PIC_Comm_Data starts with. Nothing is
        // sent here; OK then sends each option that differs.
        PIC_Comm_Data factory = new PIC_Comm_Data();
        // Only the option spinners are reset; the combo box and the level bars are left as they
        // are.
        jSpinner10.setValue(factory.ReturnEV_Closed_TI);
        jSpinner11.setValue(factory.FrPumpRun_TI);
        jSpinner12.setValue(factory.GasolineSwitch_TI);
        jSpinner13.setValue(factory.TemperatureSetValue);
        jSpinner15.setValue(factory.RearPumpMin);
        jSpinner16.setValue(factory.RearPumpMax);
        jSpinner14.setValue(factory.RPM_multiplier);
}//GEN-LAST:event_jButton1ActionPerformed

private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed

        // Places the bars at fixed levels so the level items come out the same whichever way bit
        // 0x4 maps them. After rounding, item 0 = 920, item 1 = 716, item 2 = 408 and item 3 =
        // 100. Each bar that moves writes its item through its handler, and nothing is sent until
        // jButton7.
        if ((pic_Comm_Data.BitFieldOptions & (0x4)) != 0x4) {
            setLeveltojScrollBarItem(jScrollBar1, 102);
            setLeveltojScrollBarItem(jScrollBar2, 410);
            setLeveltojScrollBarItem(jScrollBar3, 717);
            setLeveltojScrollBarItem(jScrollBar4, 921);
        } else {
            setLeveltojScrollBarItem(jScrollBar1, 921);
            setLeveltojScrollBarItem(jScrollBar2, 717);
            setLeveltojScrollBarItem(jScrollBar3, 410);
            setLeveltojScrollBarItem(jScrollBar4, 102);
        }
 
        // Index 0 selects "1050". Through the combo handler this asks for bit 0x4 to be cleared if
        // it is currently set (COMMAND_MODIFY_OPTIONS, option 9). The bars above were placed using
        // the bit as it stood before this call.
        jComboBox10.setSelectedIndex(0);
}//GEN-LAST:event_jButton6ActionPerformed

private void jRadioButtonMenuItem2StateChanged(ChangeEvent evt) {//GEN-FIRST:event_jRadioButtonMenuItem2StateChanged

}//GEN-LAST:event_jRadioButtonMenuItem2StateChanged

private void jButtonOptionOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOptionOKActionPerformed
    try {
            int[] parameters = new int[2];
            // Each option is sent as its own COMMAND_MODIFY_OPTIONS with {option id, value}, and
            // only when it differs from the value held in the shared data. Each send waits for the
            // one-slot queue, so this handler can wait through up to seven hand-overs. Each block
            // has its own try, so a failed read in one does not stop the rest.
            parameters[0] = 1;
            parameters[1] = (Integer) jSpinner10.getValue();
            // A spinner at 60 with ReturnEV_Closed_TI at 50 sends {1, 60}.
            if (parameters[1] != pic_Comm_Data.ReturnEV_Closed_TI) {
                setCommandBlocking(new CommandRtoC(CommandRtoC.COMMAND_MODIFY_OPTIONS, parameters));
                
            }
        } catch (Exception ex) {
        }
        try {
            int[] parameters = new int[2];
            // Option ids 2 to 6 follow for the next five spinners. jSpinner14 goes last with id
            // 10, and id 9 belongs to the sensor combo.
            parameters[0] = 2;
            parameters[1] = (Integer) jSpinner11.getValue();
            if (parameters[1] != pic_Comm_Data.FrPumpRun_TI) {
                setCommandBlocking(new CommandRtoC(CommandRtoC.COMMAND_MODIFY_OPTIONS, parameters));

            }
        } catch (Exception ex) {
        }
        try {
            int[] parameters = new int[2];
            parameters[0] = 3;
            parameters[1] = (Integer) jSpinner12.getValue();
            if (parameters[1] != pic_Comm_Data.GasolineSwitch_TI) {
                setCommandBlocking(new CommandRtoC(CommandRtoC.COMMAND_MODIFY_OPTIONS, parameters));

            }
        } catch (Exception ex) {
        }
        try {
            int[] parameters = new int[2];
            parameters[0] = 4;
            parameters[1] = (Integer) jSpinner13.getValue();
            if (parameters[1] != pic_Comm_Data.TemperatureSetValue) {
                setCommandBlocking(new CommandRtoC(CommandRtoC.COMMAND_MODIFY_OPTIONS, parameters));

            }
        } catch (Exception ex) {
        }

        try {
            int[] parameters = new int[2];
            parameters[0] = 5;
            parameters[1] = (Integer) jSpinner15.getValue();
            if (parameters[1] != pic_Comm_Data.RearPumpMin) {
                setCommandBlocking(new CommandRtoC(CommandRtoC.COMMAND_MODIFY_OPTIONS, parameters));

            }
        } catch (Exception ex) {
        }
        try {
            int[] parameters = new int[2];
            parameters[0] = 6;
            parameters[1] = (Integer) jSpinner16.getValue();
            if (parameters[1] != pic_Comm_Data.RearPumpMax) {
                setCommandBlocking(new CommandRtoC(CommandRtoC.COMMAND_MODIFY_OPTIONS, parameters));

            }
        } catch (Exception ex) {
                }
        try {
            int[] parameters = new int[2];
            // The RPM multiplier spinner uses option id 10.
            parameters[0] = 10;
            parameters[1] = (Integer) jSpinner14.getValue();
            if (parameters[1] != pic_Comm_Data.RPM_multiplier) {
                setCommandBlocking(new CommandRtoC(CommandRtoC.COMMAND_MODIFY_OPTIONS, parameters));

            }
        } catch (Exception ex) {
        }
}//GEN-LAST:event_jButtonOptionOKActionPerformed

private void jRadioButtonMenuItem2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButtonMenuItem2ActionPerformed

        // Selects English and clears Türkçe directly, since the items share no ButtonGroup.
        // Clicking an already selected item toggles it off, and this line turns it back on.
        jRadioButtonMenuItem2.setSelected(true);
        jRadioButtonMenuItem1.setSelected(false);

        // Relabels the form from the en_US bundle and, through refreshDisplayLanguage, reloads the
        // option spinners from the shared data.
        refreshDisplayLanguage("en", "US");

}//GEN-LAST:event_jRadioButtonMenuItem2ActionPerformed

private void jRadioButtonMenuItem1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButtonMenuItem1ActionPerformed

        // Same pairing as the English handler, in the other direction.
        jRadioButtonMenuItem1.setSelected(true);
        jRadioButtonMenuItem2.setSelected(false);

        refreshDisplayLanguage("tr", "TR");

}//GEN-LAST:event_jRadioButtonMenuItem1ActionPerformed

    /**
     * Queues COMMAND_SET_LPG without waiting. A RuntimeException from setCommand shows the
     * "NotConnected" text and is rethrown to the button handler, which swallows it.
     */
    private void SwitchToLPG() throws RuntimeException {
        try {
            setCommand(new CommandRtoC(CommandRtoC.COMMAND_SET_LPG));
        } catch (RuntimeException e) {

            jLabelCommStatus.setText(messages.getString("NotConnected"));
            throw e;
        }
    }

    /**
     * Mirror of SwitchToLPG for COMMAND_SET_GASOLINE.
     */
    private void SwitchToGasoline() throws RuntimeException {
        try {
            setCommand(new CommandRtoC(CommandRtoC.COMMAND_SET_GASOLINE));
        } catch (RuntimeException e) {

            jLabelCommStatus.setText(messages.getString("NotConnected"));
            throw e;
        }
    }

    /**
     * Mid grey with the "LPG" string. displayGasoline uses the darker (51, 51, 51) with "Benzin".
     * update picks one of the two on every refresh while connected.
     */
    private void displayLPG() {
        jButtonBenzin.setBackground(new Color(128, 128, 128));
        jButtonBenzin.setText(messages.getString("LPG"));

    }

    private void displayGasoline() {
        jButtonBenzin.setBackground(new Color(51, 51, 51));
        jButtonBenzin.setText(messages.getString("Benzin"));

    }

    /**
     * setValue fires the spinner's change handler. The handler returns early because the value now
     * equals the shared array entry it was copied from.
     */
    private void jSpinnersetCalPulse(JSpinner jSpinner, int pulse) {
        jSpinner.setValue(pulse);
    }

    private void jSpinnersetCalValue(JSpinner jSpinner, int value) {

        jSpinner.setValue(value);

    }

    /**
     * Sending side that waits: put blocks until the one slot is empty. It is called from event
     * handlers, so the event thread, and with it the window, stalls until the pending command is
     * taken. An interrupt ends the wait and drops the command silently.
     */
    public void setCommandBlocking(CommandRtoC command) {
        try {
            CommandQ_RF_to_Comm.put(command);
        } catch (Exception e) {
        }
    }

    /**
     * offer returns at once, and its boolean result is ignored. If a command is already waiting,
     * the new one is not queued.
     */
    @Override
    public void setCommand(CommandRtoC command) {
        CommandQ_RF_to_Comm.offer(command);
    }

    /**
     * Removes the pending command without waiting, or returns null when the slot is empty.
     */
    @Override
    public CommandRtoC getCommand() {
        try {
            return CommandQ_RF_to_Comm.poll();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Waits for a command. It returns null if the waiting thread is interrupted, so callers have
     * to handle null.
     */
    @Override
    public CommandRtoC getCommandBlocking() {
        try {
            return CommandQ_RF_to_Comm.take();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Redraws the dashboard from the shared data. When disconnected it blanks the value boxes,
     * with jLabel71 set to " --- ", and returns before the fuel button, which keeps its last
     * colour and text.
     */
    public void update() {
        if (!connectionStatus) {
            jLabel17.setText(" ");
            jLabel4.setText(" ");
            jLabel20.setText(" ");
            jLabel22.setText(" ");
            jLabel10.setText(" ");
            jLabel19.setText(" ");
            jLabel71.setText(" --- ");
            jLabel13.setText(" ");

            return;
        }
        if (pic_Comm_Data.isFuelLPG()) {
            displayLPG();
        } else {
            displayGasoline();
        }
        
        // When doreceivePulse is false, "STOP " replaces RPM_value.
        if (pic_Comm_Data.doreceivePulse()) {
            jLabel17.setText(Integer.toString(pic_Comm_Data.RPM_value) + " ");
        }
        else
        {
            jLabel17.setText("STOP ");
        }
        // String.format without a Locale uses the JVM default, not the messages locale, so the
        // decimal separator follows the system. A Pressure of 1.5 shows as "1.50 " or "1,50 ".
        jLabel4.setText(String.format("%1.2f ", pic_Comm_Data.Pressure));
        jLabel20.setText(String.format("%1.2f ", pic_Comm_Data.Pressure_Out));
        jLabel10.setText(String.format("%1.1f ", pic_Comm_Data.RearPump_Current));
        jLabel22.setText(String.format("%1.1f ", pic_Comm_Data.FrontPump_Current));
        jLabel19.setText(String.format("%1.2f ", pic_Comm_Data.Temperature));
        jLabel71.setText(String.format("%1.2f ", pic_Comm_Data.getVLevel())+" ");
        // Level shown as an integer over 4, such as "3 / 4 ".
        jLabel13.setText(Integer.toString(pic_Comm_Data.Level) + " / 4 ");
    }

    /**
     * The id is not used; every notification redraws the whole dashboard.
     */
    @Override
    public void notify_GUI(int id) {
        update();
    }

    /**
     * Sets the flag and the status text only. The values appear on the next update, which this
     * method does not call.
     */
    @Override
    public void notify_GUI_connected() {
        connectionStatus = true;
        jLabelCommStatus.setText(messages.getString("Connected")+": "+pic_Comm_Data.getExpl());

    }

    @Override
    public void notify_GUI_disconnected() {
        connectionStatus = false;
        jLabelCommStatus.setText(messages.getString("NotConnected"));

    }

    /**
     * Counts as not connected, so update blanks the values while ports are scanned. getExpl is
     * appended after the translated prefix.
     */
    @Override
    public void notify_GUI_scanningports() {
        connectionStatus = false;
        jLabelCommStatus.setText(messages.getString("ScanningPorts") + ": " + pic_Comm_Data.getExpl());

    }

    /**
     * Returns the same instance the GUI reads and writes, not a copy.
     */
    @Override
    public PIC_Comm_Data getSharedData() {
        return pic_Comm_Data;
    }

    /**
     * Copies the seven option values into spinners that have no listeners, then sets the combo
     * from bit 0x4. The combo's handler fires but finds the index equal to the bit and sends
     * nothing. Unsent edits on the options tab are overwritten.
     */
    @Override
    public void notify_GUI_gotOptions() {
        jSpinner10.setValue(pic_Comm_Data.ReturnEV_Closed_TI);
        jSpinner11.setValue(pic_Comm_Data.FrPumpRun_TI);
        jSpinner12.setValue(pic_Comm_Data.GasolineSwitch_TI);
        jSpinner13.setValue(pic_Comm_Data.TemperatureSetValue);
        jSpinner15.setValue(pic_Comm_Data.RearPumpMin);
        jSpinner16.setValue(pic_Comm_Data.RearPumpMax);
        jSpinner14.setValue(pic_Comm_Data.RPM_multiplier);
        if ((pic_Comm_Data.BitFieldOptions & (0x4)) == 0x4) {
            jComboBox10.setSelectedIndex(1);
        } else {
            jComboBox10.setSelectedIndex(0);
        }
    }

    /**
     * Moves bars 1 to 4 to items 0 to 3 when bit 0x4 is set, or to items 3 to 0 when clear, the
     * same mapping the bar handlers use. Each bar that moves refreshes its voltage box and may
     * write a rounded item back: item 410 becomes bar value 102 and returns as 408.
     */
    @Override
    public void notify_GUI_gotLevel() {
        if ((pic_Comm_Data.BitFieldOptions & (0x4)) == 0x4) {
            setLeveltojScrollBarItem(jScrollBar1, pic_Comm_Data.getLevelItem(0));
            setLeveltojScrollBarItem(jScrollBar2, pic_Comm_Data.getLevelItem(1));
            setLeveltojScrollBarItem(jScrollBar3, pic_Comm_Data.getLevelItem(2));
            setLeveltojScrollBarItem(jScrollBar4, pic_Comm_Data.getLevelItem(3));

        } else {
            setLeveltojScrollBarItem(jScrollBar1, pic_Comm_Data.getLevelItem(3));
            setLeveltojScrollBarItem(jScrollBar2, pic_Comm_Data.getLevelItem(2));
            setLeveltojScrollBarItem(jScrollBar3, pic_Comm_Data.getLevelItem(1));
            setLeveltojScrollBarItem(jScrollBar4, pic_Comm_Data.getLevelItem(0));
        }

    }

    /**
     * Pulses first, then values. Each handler compares against the entry just copied, so this
     * refresh sends nothing.
     */
    @Override
    public void notify_GUI_gotCalibration() {
        jSpinnersetCalPulse(jSpinner1, pic_Comm_Data.LPGCalibrationPulses[3]);
        jSpinnersetCalPulse(jSpinner2, pic_Comm_Data.LPGCalibrationPulses[2]);
        jSpinnersetCalPulse(jSpinner3, pic_Comm_Data.LPGCalibrationPulses[1]);
        jSpinnersetCalPulse(jSpinner4, pic_Comm_Data.LPGCalibrationPulses[0]);

        jSpinnersetCalValue(jSpinner5, pic_Comm_Data.LPGCalibrationValues[4]);
        jSpinnersetCalValue(jSpinner6, pic_Comm_Data.LPGCalibrationValues[3]);
        jSpinnersetCalValue(jSpinner7, pic_Comm_Data.LPGCalibrationValues[2]);
        jSpinnersetCalValue(jSpinner8, pic_Comm_Data.LPGCalibrationValues[1]);
        jSpinnersetCalValue(jSpinner9, pic_Comm_Data.LPGCalibrationValues[0]);
    }

    /**
     * Runnable entry used by main through EventQueue.invokeLater, so the frame becomes visible on
     * the event thread.
     */
    @Override
    public void run() {
        setVisible(true);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        // The constructor, which builds the widgets and starts the communicator, runs on the
        // calling thread. Only setVisible is moved to the event thread.
        EventQueue.invokeLater(new RootFrame());

    }

}
