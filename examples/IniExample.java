import db2000.B4A.INI.INI;

/** Loads the INI file named on the command line, writes a few typed values, saves, reloads and prints them. */
public class IniExample {
   public static void main(String[] args) {
      INI ini = new INI();
      ini.SetFileName(args[0]);
      ini.wrSection("Net", "; connection settings");
      ini.wrString("Net", "Host", "localhost", null);
      ini.wrInteger("Net", "Port", 8080, "; the server's port");
      ini.wrBoolean("Net", "Secure", false, null);
      ini.wrDouble("Net", "Timeout", 2.5, null);
      System.out.println("saved: " + ini.UpDate());

      INI again = new INI();
      again.SetFileName(args[0]);
      for (String section : again.rdSectionNames()) {
         for (String key : again.rdKeyNames(section)) {
            System.out.println(section + "." + key + " = " + again.rdString(section, key));
         }
      }
      System.out.println("Port + 1 = " + (again.rdInteger("Net", "Port") + 1));
      System.out.println("Secure = " + again.rdBoolean("Net", "Secure"));
   }
}
