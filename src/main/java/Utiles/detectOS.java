/*
 * Gathers host details as strings: an operating-system label, the computer name, the CPU
 * architecture and the MAC address of the interface bound to the local host address. Each getter
 * catches its own exceptions, prints them and returns the empty string it started with, so callers
 * get "" on failure rather than an exception. The is* tests lower-case the os.name property and
 * look for substrings. ObtenerOS checks Windows, then macOS, then Unix-like names, in that order.
 */
package Utiles;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Map;

public class detectOS {
    public static String ObtenerOS(){
        String os = "";
        try{
            //Verificar si es windows o otros OS
            if(isWindows()){
                // Windows keeps the raw os.name value, while macOS and Unix labels are a fixed
                // prefix plus the lower-cased os.version, for example UNIX 5.15.0.
                os = System.getProperty("os.name");
            } else if(isMac()){
                os = "MACOS "+ GetVersionOS();
            } else if(isUnix()){
                os = "UNIX "+ GetVersionOS();
            } else{
                os = "N/A";
            }
        
        }catch(Exception  ex){ 
            System.out.println("ERROR: "+CustomMensajeError.getStackTraceCustom(ex));
        }
        return os;        
    }
    public static String ObtenerComputerName(){
        String NameComputer = "";
        try{
            Map<String, String> env = System.getenv();            
            
            // Sources are tried in order: the COMPUTERNAME variable, then HOSTNAME, then the name
            // the resolver gives for the local host. An empty value moves on to the next source.
            if (env.containsKey("COMPUTERNAME") && !env.get("COMPUTERNAME").equals("")){                
                NameComputer = env.get("COMPUTERNAME");                
            }else if(env.containsKey("HOSTNAME") && !env.get("HOSTNAME").equals("")){
                NameComputer = env.get("HOSTNAME");                
            }else{
                InetAddress myHost = InetAddress.getLocalHost();
                if(myHost != null && !myHost.getHostName().equals(""))
                    NameComputer = myHost.getHostName();
                else
                    NameComputer = "N/A";                
            }
                    
        } catch (UnknownHostException ex) {       
            System.out.println("ERROR UnknownHostException: "+CustomMensajeError.getStackTraceCustom(ex));
        } catch(Exception  ex){
            System.out.println("ERROR General: "+CustomMensajeError.getStackTraceCustom(ex));
        }
        return NameComputer;
    }
    public static String ObtenerOS_Arch(){
        String architecture = "";
        try{
            architecture = System.getProperty("os.arch").toLowerCase();
            
        }catch(Exception e){
            System.out.println("Error"+e);
        }
        return architecture;
    }
    public static String ObtenerMacAddress(){
        String mac = "";
        try{
            InetAddress ipAddress = InetAddress.getLocalHost();
            // If no interface owns the local host address, or it has no hardware address, the
            // resulting null triggers an exception that is caught below, and mac stays empty.
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(ipAddress);
            byte[] macAddressBytes = networkInterface.getHardwareAddress();
            StringBuilder macAddressBuilder = new StringBuilder();
            for (int macAddressByteIndex = 0; macAddressByteIndex < macAddressBytes.length; macAddressByteIndex++) 
            { 
                // %02X prints each byte as two upper-case hex digits and treats negative bytes as
                // unsigned, so -1 becomes FF. Colons go only between bytes, giving for example
                // 00:1A:2B:3C:4D:5E.
                String macAddressHexByte = String.format("%02X", macAddressBytes[macAddressByteIndex]);
                macAddressBuilder.append(macAddressHexByte);

                if (macAddressByteIndex != macAddressBytes.length - 1){
                    macAddressBuilder.append(":");
                }
            }
            mac = macAddressBuilder.toString();
        }catch(UnknownHostException e){
            System.out.println("Error uhe"+e);
        }catch(SocketException e){
            System.out.println("Error se"+e);
        }catch(Exception e){
            System.out.println("Error General"+e);
        }
        return mac;
    }
    public static boolean isWindows() {
        String OS = (System.getProperty("os.name")).toLowerCase();
        return (OS.indexOf("win") >= 0);
    }

    public static String GetVersionOS() {
        String version_os ="";
        try{
            version_os = System.getProperty("os.version").toLowerCase();        
        }catch(Exception e){
            System.out.println("Error en /GetVersionOS: value: "+version_os+" Error: "+e);
        }
        return version_os; 
    }

    public static boolean isMac() {
        String OS = (System.getProperty("os.name")).toLowerCase();
        return (OS.indexOf("mac") >= 0);
    }

    public static boolean isUnix() {
        String OS = (System.getProperty("os.name")).toLowerCase();
        // Matching nux covers names such as Linux.
        return (OS.indexOf("nux") >= 0 || OS.indexOf("mpe/ix") >= 0 ||
                OS.indexOf("freebsd") >= 0 || OS.indexOf("irix") >= 0 ||
                OS.indexOf("digital unix") >= 0 || OS.indexOf("unix") >= 0);
    }
    
    public static boolean isSolaris() {
        String OS = (System.getProperty("os.name")).toLowerCase();
        return (OS.indexOf("sunos") >= 0);
    }
   }
