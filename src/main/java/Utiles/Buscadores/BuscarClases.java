/*
 * Builds the Swing panel that matches a short code string, and keeps track of some panels so they
 * can be checked before another of the same kind is opened. clase compares nom against a fixed set
 * of codes. On a match it finds the public constructor by reflection, calls it with fixed or
 * caller-supplied arguments, and returns the new component; it returns null when nothing matches
 * or construction fails. Some branches also add the new panel to one of the static Vector
 * registries, which every BuscarClases object shares. eliminaInstancia later scans the registry
 * for the same code, drops panels that are no longer enabled, and reports whether an enabled one
 * remains.
 */
package Utiles.Buscadores;

import Calendario.CalendarioVF;
import Calendario.CalendarioVFColombia;
import Calendario.CalendarioVFPeru;

import BrileVex.Fichas.Arbol.AFP.AFPCH;
import BrileVex.Fichas.Arbol.Acciones.Accion;
import BrileVex.Fichas.Arbol.Acciones.AccionColombia;
import BrileVex.Fichas.Arbol.Acciones.AccionPeru;
import BrileVex.Fichas.Arbol.Acciones.IndicesGlobales;
import BrileVex.Fichas.Arbol.Acciones.PortadaAcciones;
import BrileVex.Fichas.Arbol.Acciones.PortadaRV;
import BrileVex.Fichas.Arbol.Acciones.PortadaRVC;
import BrileVex.Fichas.Arbol.FondosMutuos.Administradoras;
import BrileVex.Fichas.Arbol.FondosMutuos.FM;
import BrileVex.Fichas.Arbol.FondosMutuos.FMC;
import BrileVex.Fichas.Arbol.FondosMutuos.FMCH;
import BrileVex.Fichas.Arbol.FondosMutuos.PortadaFichaFM;
import BrileVex.Fichas.Arbol.FondosMutuos.PortadaFondosMutuos;
import BrileVex.Fichas.Arbol.Indicadores.PortadaINDC;
import BrileVex.Fichas.Arbol.Indicadores.PortadaINDP;
import BrileVex.Fichas.Arbol.Indicadores.PortadaIndicadores;
import BrileVex.Fichas.Arbol.Mercancias.PortadaMercancias;
import BrileVex.Fichas.Arbol.Monedas.ForwardMN;
import BrileVex.Fichas.Arbol.Monedas.PortadaDC;
import BrileVex.Fichas.Arbol.Monedas.PortadaDP;
import BrileVex.Fichas.Arbol.Monedas.PortadaDolar;
import BrileVex.Fichas.Arbol.Monedas.PortadaDolar2017;
import BrileVex.Fichas.Arbol.RentaFija.PortadaRFC;
import BrileVex.Fichas.Arbol.RentaFija.PortadaRFP;
import BrileVex.Fichas.Arbol.RentaFija.PortadaTasas;
import BrileVex.Fichas.Arbol.RentaFija.PortadaTasasPeru;
import BrileVex.MercadoPto.MercadoPta;
import BrileVex.Noticias.DespliegaNoticias;
import BrileVex.Noticias.Noticias;
import BrileVex.Noticias.TablaBusqNoticias;

import DorleVan.Indicadores.Indicadores;
import DorleVan.MListas.MisListas;

import CalleTor.Indices.Indices;
import CalleTor.Menu.Menu;

import PortFolio.PortadaPortfolio;
import PortFolio.Tabs.CanjesPortfolio;
import PortFolio.Tabs.CartolaPortfolio;
import PortFolio.Tabs.CompraPortfolio;
import PortFolio.Tabs.DividendoPortfolio;
import PortFolio.Tabs.EditarPortfolio;
import PortFolio.Tabs.GraficarPortfolio;
import PortFolio.Tabs.ValorizacionPortfolio;
import PortFolio.Tabs.VentaPortfolio;

import Utiles.Contacto.contactenos;
import Utiles.Convertidor.convertidorVF;
import Utiles.CustomMensajeError;
import Utiles.GeneraLink;
import Utiles.Plantillas.DefFichas;
import Utiles.Plantillas.PlantillaDescripcion;
import Utiles.Plantillas.PlantillaFecu;
import Utiles.Plantillas.PlantillaGrafico;
import Utiles.Plantillas.PlantillaHechEsenciales;
import Utiles.Plantillas.PlantillaHistorico;
import Utiles.Plantillas.PlantillaIntradia;
import Utiles.Plantillas.PlantillaResumen;
import Utiles.Plantillas.PlantillaResumenMonedas;
import Utiles.Plantillas.PlantillaTabImg;
import Utiles.Plantillas.PlantillaTabImgBus;
import Utiles.Plantillas.TablaNoticiasInterior;

import java.awt.Component;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class BuscarClases {   
   public static Vector vPush = new Vector();   
   public static Vector vNoticias = new Vector();   
   /**
    * vIntraNom holds channel names and vIntraCla the matching PlantillaIntradia panels, index for
    * index, so both must always be changed together, as clase and eliminaInstancia do.
    */
   public static Vector vIntraNom = new Vector();   
   public static Vector vIntraCla = new Vector();  
   public static Vector vIndices = new Vector();
   public static Vector vIndicadores = new Vector();
     
   /**
    * One registry per portada code: clase appends each panel it builds for that code, and
    * eliminaInstancia removes the ones whose isEnabled() is false.
    */
   public static Vector vPorAcciones = new Vector(); 
   public static Vector vPorRV = new Vector(); 
   public static Vector vPorRVC = new Vector();
   public static Vector vPorRFP = new Vector();
   public static Vector vPortTasaP = new Vector();
   public static Vector vPorRFC = new Vector();
   public static Vector vMercPta = new Vector();  
   /**
    * Filled by two codes, classHome and classC17, so panels from both end up in this one vector.
    */
   public static Vector vPorDolar = new Vector();
   public static Vector vPorDP = new Vector(); 
   public static Vector vPorDC = new Vector();
   public static Vector vPorTasas = new Vector();
   
   /**
    * MisListas panels from classD07; eliminaInstancia tells them apart by getNombre() rather than
    * by a parallel name vector.
    */
   public static Vector vMisListas = new Vector();

   /**
    * Construction only runs jbInit, whose body is empty. The registries are static and set up at
    * class load, so every instance reads and changes the same vectors.
    */
   public BuscarClases() {
      try {
         jbInit();
      }
      catch(Exception e) {
         System.out.println(e);
      }
   }

    /**
     * r1 is read by most branches. r2 is read only by classC21 and classC25, jf and boo only by
     * classC02 and classD07, nomIntra only by classU05, and url_detalle_browser only by classC05.
     */
    public Component clase(String nom, String r1, String r2, JFrame jf, boolean boo, String nomIntra, JDesktopPane dtp, String url_detalle_browser) {
        Constructor cClass = null;
        Component c = null;

        // The checks are separate ifs, not an else-if chain, so every comparison runs; each code
        // literal appears once, so at most one branch assigns c. A null nom throws
        // NullPointerException at the first equals, and that exception is not caught below.
        try {
            if (nom.equals("classI06")) {
                cClass = Menu.class.getConstructor();
                c = (JPanel) cClass.newInstance();
            }
            // caso ClasePadre en Desktop  ---------------------------------------------
            if (nom.equals("classC02")) {   //noticias
                // boo is autoboxed to Boolean to fit the Boolean.class parameter type;
                // getConstructor matches declared types exactly, so a constructor declared with
                // primitive boolean would not be found.
                cClass = Noticias.class.getConstructor(new Class[]{JFrame.class, Boolean.class});
                c = (JPanel) cClass.newInstance(new Object[]{jf, boo});
                // Registered so that eliminaInstancia("classC02", ...) can find it later; add and
                // addElement behave the same on a Vector.
                vNoticias.add(c);
            }
            if (nom.equals("classC15")) {   //acciones 
                cClass = PortadaAcciones.class.getConstructor(new Class[]{});
                c = (JPanel) cClass.newInstance(new Object[]{});
                vPorAcciones.addElement(c);
            }
            
            // Builds a PortadaDolar2017 but records it in vPorDolar, the registry that classC17
            // also fills.
            if (nom.equals("classHome")) {   //dolar
                cClass = PortadaDolar2017.class.getConstructor(new Class[]{});
                c = (JPanel) cClass.newInstance(new Object[]{});
                vPorDolar.addElement(c);
            }
            
            
            // classHome2 and classHome4 to classHome7 pass their own code string as the only
            // argument. That selects each class's one-String constructor instead of the
            // no-argument one used by classC15, classC16, classC18, classC3501 and classC1711.
            // None of these home variants is registered.
            if (nom.equals("classHome2")) {   //acciones 
                cClass = PortadaAcciones.class.getConstructor(new Class[]{String.class});
                c = (JPanel) cClass.newInstance(new Object[]{"classHome2"});
            }
            if (nom.equals("classHome3")) {   //indices globales
                // Reuses the intraday template with a fixed path as its second argument instead of
                // a channel name. Unlike classU05, it adds nothing to vIntraNom or vIntraCla.
                cClass = PlantillaIntradia.class.getConstructor(new Class[]{String.class, String.class});
                c = (JPanel) cClass.newInstance(new Object[]{r1, "/acciones/indices_globales"});
            }

            if (nom.equals("classHome4")) {   //indicadores
                cClass = PortadaIndicadores.class.getConstructor(new Class[]{String.class});
                c = (JPanel) cClass.newInstance(new Object[]{"classHome4"});
            }

            if (nom.equals("classHome5")) {   //tasas
                cClass = PortadaTasas.class.getConstructor(new Class[]{String.class});
                c = (JPanel) cClass.newInstance(new Object[]{"classHome5"});
            }

            if (nom.equals("classHome6")) {   //fondos mutuos
                cClass = FMCH.class.getConstructor(new Class[]{String.class});
                c = (JPanel) cClass.newInstance(new Object[]{"classHome6"});
            }

            if (nom.equals("classHome7")) {   //forward
                cClass = ForwardMN.class.getConstructor(new Class[]{String.class});
                c = (JPanel) cClass.newInstance(new Object[]{"classHome7"});
            }


            if (nom.equals("classC1511")) {   //Lista global desde acciones
                cClass = IndicesGlobales.class.getConstructor(new Class[]{});
                c = (JPanel) cClass.newInstance(new Object[]{});
            }
            // The two renta variable lists go to separate registries, vPorRV and vPorRVC, so
            // eliminaInstancia checks each kind on its own.
            if (nom.equals("classC1500")) {   //Lista renta variable
                cClass = PortadaRV.class.getConstructor(new Class[]{});
                c = (JPanel) cClass.newInstance(new Object[]{});
                vPorRV.addElement(c);
            }
            if (nom.equals("classC1501")) {   //Lista Renta Variable Chilena
                cClass = PortadaRVC.class.getConstructor(new Class[]{});
                c = (JPanel) cClass.newInstance(new Object[]{});
                vPorRVC.addElement(c);
            }

            if (nom.equals("classC19")) {   //Mercado
                cClass = MercadoPta.class.getConstructor(new Class[]{});
                c = (JPanel) cClass.newInstance(new Object[]{});
                vMercPta.addElement(c);
            }
            // The three detail panels take no arguments and are not registered, so
            // eliminaInstancia keeps no count of them.
            if (nom.equals("classC13")) {   //Detalle
                cClass = Accion.class.getConstructor(new Class[]{});
                c = (JPanel) cClass.newInstance(new Object[]{});
            }
            if (nom.equals("classC1300")) {   //Detalle Peru
                cClass = AccionPeru.class.getConstructor(new Class[]{});
                c = (JPanel) cClass.newInstance(new Object[]{});
            }

            if (nom.equals("classC1301")) {   //Detalle Colombia
                cClass = AccionColombia.class.getConstructor(new Class[]{});
                c = (JPanel) cClass.newInstance(new Object[]{});
            }

            // Shares vPorDolar with classHome; the peso variants classC1700 and classC1701 below
            // have their own vectors.
            if (nom.equals("classC17")) {   //Dolar
                cClass = PortadaDolar.class.getConstructor(new Class[]{});
                c = (JPanel) cClass.newInstance(new Object[]{});
                vPorDolar.addElement(c);
            }
            if (nom.equals("classC1700")) {   //Dolar peru
                cClass = PortadaDP.class.getConstructor(new Class[]{});
                c = (JPanel) cClass.newInstance(new Object[]{});
                vPorDP.addElement(c);
            }
            if (nom.equals("classC1701")) {   //Dolar
                cClass = PortadaDC.class.getConstructor(new Class[]{});
                c = (JPanel) cClass.newInstance(new Object[]{});
                vPorDC.addElement(c);
            }
            // Same class as classHome7, but through the no-argument constructor and without
            // registration.
            if (nom.equals("classC1711")) {   //Forward
                cClass = ForwardMN.class.getConstructor(new Class[]{});
                c = (JPanel) cClass.newInstance(new Object[]{});
            }
            if (nom.equals("classC18")) {   //Tasas de interes
                cClass = PortadaTasas.class.getConstructor(new Class[]{});
                c = (JPanel) cClass.newInstance(new Object[]{});
                vPorTasas.addElement(c);
            }
        // Each rate portada (classC18, classC1800, classC1850, classC1801) has its own vector, so
        // each kind is tracked on its own.
        if (nom.equals("classC1800")) {   //Rendimiento distribuido
                cClass = PortadaRFP.class.getConstructor(new Class[]{});
                c = (JPanel) cClass.newInstance(new Object[]{});
                vPorRFP.addElement(c);
            }
             if (nom.equals("classC1850")) {   //Tasas Peru
                cClass = PortadaTasasPeru.class.getConstructor(new Class[]{});
                c = (JPanel) cClass.newInstance(new Object[]{});
                vPortTasaP.addElement(c);
            }  

             if (nom.equals("classC1801")) {   //Rendimiento distribuido chile
                cClass = PortadaRFC.class.getConstructor(new Class[]{});
                c = (JPanel) cClass.newInstance(new Object[]{});
                vPorRFC.addElement(c);
            }
             
            if (nom.equals("classC16")) {   //Indicadores 
                cClass = PortadaIndicadores.class.getConstructor(new Class[]{});
                c = (JPanel) cClass.newInstance(new Object[]{});
            }

            if (nom.equals("classC1600")) {   //INDICADORES ECONOMICOS Y OFICIALES
                cClass = PortadaINDP.class.getConstructor(new Class[]{});
                c = (JPanel) cClass.newInstance(new Object[]{});
            }
            if (nom.equals("classC1601")) {   //INDICADORES FINANCIEROS
                cClass = PortadaINDC.class.getConstructor(new Class[]{});
                c = (JPanel) cClass.newInstance(new Object[]{});
            }
            if (nom.equals("classC37")) { //Mercancias
                // Like classHome3, the second constructor argument is a fixed path and only r1
                // comes from the caller.
                cClass = PortadaMercancias.class.getConstructor(new Class[]{String.class, String.class});
                c = (JPanel) cClass.newInstance(new Object[]{r1, "/mercancias/PortadaMercancia"});
            }
            //Fin  Casos Clase Padre----------------------------------------------------------------------

            // Busquedas y detalles
            if (nom.equals("classC05")) { //busqueda noticias
                // url_detalle_browser is passed through unchanged as the second argument.
                cClass = TablaBusqNoticias.class.getConstructor(new Class[]{String.class, String.class});
                c = (JPanel) cClass.newInstance(new Object[]{r1, url_detalle_browser});
            }
            //busqueda urgencias
            if (nom.equals("classJ05")) {
                cClass = TablaNoticiasInterior.class.getConstructor(new Class[]{String.class});
                c = (JPanel) cClass.newInstance(new Object[]{r1});
            }
            if (nom.equals("classC21")) { //detalle noticias
                // The third argument is the int literal 11. int.class is needed in the signature
                // because getConstructor matches primitive types exactly, and newInstance unboxes
                // the Integer it receives.
                cClass = DespliegaNoticias.class.getConstructor(new Class[]{String.class, String.class, int.class});
                c = (JPanel) cClass.newInstance(new Object[]{r1, r2, 11});
            }
            if (nom.equals("classU04")) { //Detalle para todas las ficha intra y mercado
                // A single shared detail template built from r1 and not registered, so repeated
                // calls give independent panels.
                cClass = DefFichas.class.getConstructor(new Class[]{String.class});
                c = (JPanel) cClass.newInstance(new Object[]{r1});
            }
            //Fin ---------------------------------------------------------------------------------------------

            // Plantillas de fichas----------------------------------------------------------------------
            if (nom.equals("classU05")) { //Panel Intradia desde intradia y MP
                // nomIntra is both the panel's second constructor argument and the key stored in
                // vIntraNom.
                cClass = PlantillaIntradia.class.getConstructor(new Class[]{String.class, String.class});
                c = (JPanel) cClass.newInstance(new Object[]{r1, nomIntra});
                // Both vectors grow by one element per call at the same index, so vIntraNom.get(i)
                // names the panel at vIntraCla.get(i). For example, a second call with nomIntra
                // "A" puts "A" and its panel at index 1 of both vectors.
                vIntraNom.addElement(nomIntra); // Agrega nombre del canal al vector 
                vIntraCla.addElement(c); // Agrega panel al vector
            }
            if (nom.equals("classU06")) { //Panel Historico desde intradia y MP
                cClass = PlantillaHistorico.class.getConstructor(new Class[]{String.class});
                c = (JPanel) cClass.newInstance(new Object[]{r1});
            }
            if (nom.equals("classU07")) { //Panel Grafico desde intradia y MP
                cClass = PlantillaGrafico.class.getConstructor(new Class[]{String.class});
                c = (JPanel) cClass.newInstance(new Object[]{r1});
            }
            // classU080 and classU08 differ only by a trailing 0 and build different summary
            // templates, so the exact code string matters.
            if (nom.equals("classU080")) { //Panel Resumen desde Monedas
                cClass = PlantillaResumenMonedas.class.getConstructor(new Class[]{String.class});
                c = (JPanel) cClass.newInstance(new Object[]{r1});
            }
            if (nom.equals("classU08")) { //Panel Resumen desde intradia y MP
                cClass = PlantillaResumen.class.getConstructor(new Class[]{String.class});
                c = (JPanel) cClass.newInstance(new Object[]{r1});
            }
            if (nom.equals("classU09")) { //Panel HechosRel desde intradia y MP
                cClass = PlantillaHechEsenciales.class.getConstructor(new Class[]{String.class});
                c = (JPanel) cClass.newInstance(new Object[]{r1});

            }
            if (nom.equals("classU10")) { //Panel FECU desde intradia y MP
                cClass = PlantillaFecu.class.getConstructor(new Class[]{String.class});
                c = (JPanel) cClass.newInstance(new Object[]{r1});
            }
            if (nom.equals("classU11")) { //Panel de imagenes
                cClass = PlantillaTabImg.class.getConstructor(new Class[]{String.class});
                c = (JPanel) cClass.newInstance(new Object[]{r1});
            }
            if (nom.equals("classU12")) { //Panel de imagenes desde busqueda
                cClass = PlantillaTabImgBus.class.getConstructor(new Class[]{String.class});
                c = (JPanel) cClass.newInstance(new Object[]{r1});
            }

            if (nom.equals("classD07")) { //Mis Listas
                // Registered like classC02; eliminaInstancia later compares getNombre() of each
                // stored panel with the channel it is given.
                cClass = MisListas.class.getConstructor(new Class[]{JFrame.class, Boolean.class});
                c = (JPanel) cClass.newInstance(new Object[]{jf, boo});
                vMisListas.addElement(c); //Agrega panel al vector
            }
            // Desde Arbol o Busq ---------------------------------------------------------------
            if (nom.equals("classI04")) {     //Indices
                // Indices and Indicadores panels each get their own registry, pruned by the
                // matching branches at the end of eliminaInstancia.
                cClass = Indices.class.getConstructor(new Class[]{});
                c = (JPanel) cClass.newInstance(new Object[]{});
                vIndices.addElement(c); //Agrega panel al vector 
            }
            if (nom.equals("classD03")) {     //Indicadores
                cClass = Indicadores.class.getConstructor(new Class[]{});
                c = (JPanel) cClass.newInstance(new Object[]{});
                vIndicadores.addElement(c); //Agrega panel al vector   
            }
           
            if (nom.equals("classC22")) {
                cClass = Administradoras.class.getConstructor(new Class[]{});
                c = (JPanel) cClass.newInstance(new Object[]{});
            }
            if (nom.equals("classC23")) {
                // The calendar panels for the three markets take no arguments and are not
                // registered.
                cClass = CalendarioVF.class.getConstructor(new Class[]{});
                c = (JPanel) cClass.newInstance(new Object[]{});
            }
            
               if (nom.equals("classC2300")) {//peru
                cClass = CalendarioVFPeru.class.getConstructor(new Class[]{});
                c = (JPanel) cClass.newInstance(new Object[]{});
            }
            if (nom.equals("classC2301")) {//Colombia
                cClass = CalendarioVFColombia.class.getConstructor(new Class[]{});
                c = (JPanel) cClass.newInstance(new Object[]{});
            }

            //Portfolio
            if (nom.equals("classC24")) {
                // classC24 and classC34 build the same PortadaPortfolio from r1, so either code
                // gives the same kind of panel.
                cClass = PortadaPortfolio.class.getConstructor(new Class[]{String.class});
                c = (JPanel) cClass.newInstance(new Object[]{r1});
            }
            if (nom.equals("classC25")) {
                // The only portfolio tab that also takes r2; the other tabs take just r1.
                cClass = CompraPortfolio.class.getConstructor(new Class[]{String.class, String.class});
                c = (JPanel) cClass.newInstance(new Object[]{r1, r2});
            }
            if (nom.equals("classC26")) {
                cClass = VentaPortfolio.class.getConstructor(new Class[]{String.class});
                c = (JPanel) cClass.newInstance(new Object[]{r1});
            }
            if (nom.equals("classC27")) {
                cClass = EditarPortfolio.class.getConstructor(new Class[]{String.class});
                c = (JPanel) cClass.newInstance(new Object[]{r1});
            }
            if (nom.equals("classC28")) {
                cClass = DividendoPortfolio.class.getConstructor(new Class[]{String.class});
                c = (JPanel) cClass.newInstance(new Object[]{r1});
            }
            if (nom.equals("classC29")) {
                cClass = CanjesPortfolio.class.getConstructor(new Class[]{String.class});
                c = (JPanel) cClass.newInstance(new Object[]{r1});
            }
            if (nom.equals("classC30")) {
                cClass = ValorizacionPortfolio.class.getConstructor(new Class[]{String.class});
                c = (JPanel) cClass.newInstance(new Object[]{r1});
            }
            if (nom.equals("classC31")) {
                cClass = GraficarPortfolio.class.getConstructor(new Class[]{String.class});
                c = (JPanel) cClass.newInstance(new Object[]{r1});
            }
            if (nom.equals("classC32")) {
                cClass = CartolaPortfolio.class.getConstructor(new Class[]{String.class});
                c = (JPanel) cClass.newInstance(new Object[]{r1});
            }
            if (nom.equals("classC34")) {
                cClass = PortadaPortfolio.class.getConstructor(new Class[]{String.class});
                c = (JPanel) cClass.newInstance(new Object[]{r1});
            }
            //Casos Utiles-----------------------------------------------------------------------------------------

            //Genera Link
            if (nom.equals("classU13")) {     //genera link
                cClass = GeneraLink.class.getConstructor(new Class[]{String.class});
                // Cast to Component rather than JPanel, so GeneraLink need only be a Component
                // subclass for this branch to succeed.
                c = (Component) cClass.newInstance(new Object[]{r1});
            }

            if (nom.equals("classU14")) {     //info de derivados
                // BajarInfo has no import, so it resolves from this package.
                cClass = BajarInfo.class.getConstructor(new Class[]{});
                c = (JPanel) cClass.newInstance(new Object[]{});
            }

             if (nom.equals("classU15")) {     //descripcion
                cClass = PlantillaDescripcion.class.getConstructor(new Class[]{String.class});
                c = (JPanel) cClass.newInstance(new Object[]{r1});
            }

            if (nom.equals("classU100")) {     //Información
                cClass = convertidorVF.class.getConstructor(new Class[]{});
                c = (JPanel) cClass.newInstance(new Object[]{});
            }

            // Matches but builds nothing, so c stays null and clase returns null for this code, as
            // for an unknown code.
            if (nom.equals("classU200")) {     //Soporte a la navegación
            }


            if (nom.equals("classU300")) {     //Contáctenos
                cClass = contactenos.class.getConstructor(new Class[]{});
                c = (JPanel) cClass.newInstance(new Object[]{});
            }
            
             if (nom.equals("classC35")) {     //Fondos Mutuos
                cClass = PortadaFondosMutuos.class.getConstructor(new Class[]{});
                c = (JPanel) cClass.newInstance(new Object[]{});
            }
            
            if (nom.equals("classC3500")) {     //Fondos Mutuos Default
                // FM, FMCH and FMC are built with no arguments here; classHome6 builds FMCH
                // through its String constructor instead.
                cClass = FM.class.getConstructor(new Class[]{});
                c = (JPanel) cClass.newInstance(new Object[]{});
            } 
            if (nom.equals("classC3501")) {     //Fondos Mutuos
                cClass = FMCH.class.getConstructor(new Class[]{});
                c = (JPanel) cClass.newInstance(new Object[]{});
            }
             if (nom.equals("classC3502")) {     //Fondos Mutuos Colombia
                cClass = FMC.class.getConstructor(new Class[]{});
                c = (JPanel) cClass.newInstance(new Object[]{});
            }
             
             //Fondos Mutuos CH AFPs
            if (nom.equals("classC2011")) {     
                cClass = AFPCH.class.getConstructor(new Class[]{});
                c = (JPanel) cClass.newInstance(new Object[]{});
            }
            
            if (nom.equals("classC36")) {     //Ficha de Fondos Mutuos
                // Like the portfolio tabs, the fund sheet gets r1 as its only argument and is not
                // registered.
                cClass = PortadaFichaFM.class.getConstructor(new Class[]{String.class});
                c = (JPanel) cClass.newInstance(new Object[]{r1});
            }

        } catch (SecurityException | NoSuchMethodException | InvocationTargetException | IllegalArgumentException | IllegalAccessException | InstantiationException ex) {
            // Reflection failures print a stack trace and leave c null. These include a missing
            // constructor signature and an exception thrown inside a panel constructor, which
            // arrives wrapped as InvocationTargetException. A ClassCastException from a JPanel
            // cast is not in this list and propagates to the caller.
            System.out.println("Error en /BuscarClase, Clase: " + CustomMensajeError.getStackTraceCustom(ex));
        }
        // Null for unknown codes, for classU200 and after a caught failure; otherwise the newly
        // built panel.
        return c;
    }

   // Control para la eliminación de vectores instancia unica
   public boolean eliminaInstancia(String nom, String nomCanal) {
      // Stays true unless a registered panel for this code is still enabled. An empty registry, or
      // a code with no branch below, returns true. A null nom throws NullPointerException.
      boolean elimina = true;

      if (nom.equals("classC02")) {   //noticias
         // Removing element x shifts the rest left, so x-- makes the next pass read the same index
         // again. With [disabled A, enabled B]: A is removed at x=0, x drops to -1 then back to 0,
         // B is read there, and elimina becomes false.
         for (int x = 0; x < vNoticias.size(); x++) {
            Noticias noticias = (Noticias)vNoticias.get(x);
            
            // An enabled panel is kept and sets the result to false; a disabled one is removed
            // from the registry. The scan goes on after finding an enabled panel, so every
            // disabled entry is cleared in one call.
            if (noticias.isEnabled()) elimina = false;
            else vNoticias.remove(x--);
         }
      }
      if (nom.equals("classC1500")) {   
         for (int x = 0; x < vPorRV.size(); x++) {
        	 PortadaRV portadaRv = (PortadaRV)vPorRV.get(x);
            
            if (portadaRv.isEnabled()) elimina = false;
            else vPorRV.remove(x--);
         }
      }
      if (nom.equals("classC1501")) {   
         for (int x = 0; x < vPorRVC.size(); x++) {
        	 PortadaRVC portadaRvc = (PortadaRVC)vPorRVC.get(x);
            
            if (portadaRvc.isEnabled()) elimina = false;
            else vPorRVC.remove(x--);
         }
      }
      if (nom.equals("classC15")) {   
         for (int x = 0; x < vPorAcciones.size(); x++) {
            PortadaAcciones portadaAcciones = (PortadaAcciones)vPorAcciones.get(x);
            
            if (portadaAcciones.isEnabled()) elimina = false;
            else vPorAcciones.remove(x--);
         }
      }
      if (nom.equals("classC19")) {   
         for (int x = 0; x < vMercPta.size(); x++) {
            MercadoPta mercadoPta = (MercadoPta)vMercPta.get(x);
            
            if (mercadoPta.isEnabled()) elimina = false;
            else vMercPta.remove(x--);
         }
      }
    if (nom.equals("classC17")) {   
         for (int x = 0; x < vPorDolar.size(); x++) {
            PortadaDolar portadaDolar = (PortadaDolar)vPorDolar.get(x);
            
            if (portadaDolar.isEnabled()) elimina = false;
            else vPorDolar.remove(x--);
         }
      }
      if (nom.equals("classC1700")) {   
         for (int x = 0; x < vPorDP.size(); x++) {
            PortadaDP portadaDP = (PortadaDP)vPorDP.get(x);
            
            if (portadaDP.isEnabled()) elimina = false;
            else vPorDP.remove(x--);
         }
      }
  if (nom.equals("classC1701")) {   
         for (int x = 0; x < vPorDC.size(); x++) {
            PortadaDC portadaDC = (PortadaDC)vPorDC.get(x);
            
            if (portadaDC.isEnabled()) elimina = false;
            else vPorDC.remove(x--);
         }
      }
      if (nom.equals("classC18")) {   
         for (int x = 0; x < vPorTasas.size(); x++) {
            PortadaTasas portadaTasas = (PortadaTasas)vPorTasas.get(x);
            
            if (portadaTasas.isEnabled()) elimina = false;
            else vPorTasas.remove(x--);
         }
      }
      if (nom.equals("classC1800")) {   
         for (int x = 0; x < vPorRFP.size(); x++) {
            PortadaRFP portadaRFP = (PortadaRFP)vPorRFP.get(x);
            
            if (portadaRFP.isEnabled()) elimina = false;
            else vPorRFP.remove(x--);
         }
      }
      if (nom.equals("classC1850")) {   
         for (int x = 0; x < vPortTasaP.size(); x++) {
            PortadaTasasPeru portadaTasasPeru = (PortadaTasasPeru)vPortTasaP.get(x);
            
            if (portadaTasasPeru.isEnabled()) elimina = false;
            else vPortTasaP.remove(x--);
         }
      }
      if (nom.equals("classC1801")) {   
         for (int x = 0; x < vPorRFC.size(); x++) {
            PortadaRFC portadaRFC = (PortadaRFC)vPorRFC.get(x);
            
            if (portadaRFC.isEnabled()) elimina = false;
            else vPorRFC.remove(x--);
         }
      }
      // Only panels whose nomCanal equals the given channel are considered, so panels of other
      // channels are neither removed nor able to change the result.
      if (nom.equals("classU05")) {
         for (int x = 0; x < vIntraCla.size(); x++) {
        	 PlantillaIntradia platillaIntradia = (PlantillaIntradia)vIntraCla.get(x);
            // nomCanal is read as a field of the panel; a null value there would throw
            // NullPointerException at the equals below.
            String nombreC = platillaIntradia.nomCanal;
            
            if (nombreC.equals(nomCanal)) {
               if (platillaIntradia.isEnabled()) elimina = false;
               else {
                  // The name at the same index is removed as well, which keeps vIntraNom and
                  // vIntraCla aligned. x is decremented once, after both removals, so the loop
                  // rereads the shifted index.
                  vIntraCla.remove(x);//Elimina panel
                  vIntraNom.remove(x);//Elimina nombre
                  x--;
               }
            }
         }
      }
      
      // Same channel filter as classU05, but the name comes from getNombre(), and only vMisListas
      // changes because it has no paired name vector.
      if (nom.equals("classD07")) {
         for (int x = 0; x < vMisListas.size(); x++) {
        	 MisListas misListas = (MisListas)vMisListas.get(x);
            String nomC = misListas.getNombre();
            
            if (nomC.equals(nomCanal)) {
               if (misListas.isEnabled()) elimina = false;
               else {
                  vMisListas.remove(x--);//Elimina panel
               }
            }
         }
      }
      
      // Plain scan like the portada registries: the channel name is ignored and all Indices panels
      // count.
      if (nom.equals("classI04")) {   //Indices
         for (int x = 0; x < vIndices.size(); x++) {
        	 Indices indices = (Indices)vIndices.get(x);
            
            if (indices.isEnabled()) elimina = false;
            else vIndices.remove(x--);
         }
      }
      
      if (nom.equals("classD03")) {   //Indicadores
         for (int x = 0; x < vIndicadores.size(); x++) {
        	 Indicadores indicadores = (Indicadores)vIndicadores.get(x);
            
            if (indicadores.isEnabled()) elimina = false;
            else vIndicadores.remove(x--);
         }
      }
      
      // True when no enabled panel of this kind, or of this channel for classU05 and classD07,
      // remains in its registry.
      return elimina;
   }
   /**
    * Empty, so the constructor's catch block in practice never runs.
    */
   private void jbInit() throws Exception {
   }
}
