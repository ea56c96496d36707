/*
 * Writes INI text into a JUnit temporary folder and loads it with SetFileName. The tests then
 * check parsing, case-insensitive lookup and typed reads. They also cover writes and removals
 * saved by UpDate and reloaded, date and timestamp formats, and environment expansion in values.
 */
package db2000.B4A.INI;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class INITest {
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   /**
    * Each call makes a fresh file, so tests share no state; SetFileName loads it at once, which
    * the reads that follow rely on.
    */
   private INI load(String text) throws IOException {
      File f = tmp.newFile();
      Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
      INI ini = new INI();
      ini.SetFileName(f.getPath());
      return ini;
   }

   @Test
   public void loadedSectionsAndKeysReadBackByNameInAnyCase() throws IOException {
      // The text covers a comment and a key before any header, a value containing '=', a line
      // without '=', an empty key, a blank line and a padded header.
      INI ini = load("; c\nkey0=before any header\n[Net]\nHost = %NO_SUCH_VAR_INI%/x\n; the port\nPort=80\n"
            + "a=b=c\nno equals here\n=nokey\n\n[ Db ]\nName = main\n");

      // Sections keep their file case and order, and the padding in "[ Db ]" is trimmed.
      assertArrayEquals(new String[] {"Net", "Db"}, ini.rdSectionNames());
      assertEquals(2, ini.rdNumberSections());
      assertEquals("%NO_SUCH_VAR_INI%/x", ini.rdString("NET", "host"));
      assertEquals(Integer.valueOf(80), ini.rdInteger("Net", "Port"));
      // Only the first '=' splits the line, so a=b=c gives key a and value b=c.
      assertEquals("b=c", ini.rdString("net", "A"));
      assertEquals("main", ini.rdString("db", "name"));
      // key0 came before any header and is not put into Net.
      assertNull(ini.rdString("Net", "key0"));
      assertNull(ini.rdString("Net", "no equals here"));
      assertNull(ini.rdString("Other", "Host"));
      // The empty key from =nokey is dropped; rdKeyNames keeps the file case, while rdKeys below
      // holds the names upper-cased.
      assertArrayEquals(new String[] {"Host", "Port", "a"}, ini.rdKeyNames("NET"));
      // A missing section gives an empty array here, but null from rdKeys and rdSection.
      assertEquals(0, ini.rdKeyNames("Other").length);
      assertArrayEquals(new Object[] {"HOST", "PORT", "A"}, ini.rdKeys("net").keySet().toArray());
      assertNull(ini.rdKeys("Other"));

      INI$INISection net = ini.rdSection("net");
      assertEquals("Net", net.getSectionName());
      // The comment above the first header becomes Net's section comment, while a comment line
      // above a key belongs to that key.
      assertEquals("; c", net.getSectionComments());
      assertEquals("; the port", net.getKey("port").getKeyComments());
      assertNull(ini.rdSection("Other"));
   }

   @Test
   public void typedReadsParseOrGiveNull() throws IOException {
      INI ini = load("[T]\nyes=YES\nt=true\none=1\nother=maybe\ni=42\nbig=3000000000\nd=1.5\nbad=x\n");

      // YES, true and 1 read as true; other text, or a missing key, reads as false.
      assertTrue(ini.rdBoolean("T", "yes"));
      assertTrue(ini.rdBoolean("T", "t"));
      assertTrue(ini.rdBoolean("T", "one"));
      assertFalse(ini.rdBoolean("T", "other"));
      assertFalse(ini.rdBoolean("T", "missing"));
      assertEquals(Integer.valueOf(42), ini.rdInteger("T", "i"));
      // 3000000000 exceeds the int range, so rdInteger gives null while rdLong parses it.
      assertNull(ini.rdInteger("T", "big"));
      assertEquals(Long.valueOf(3000000000L), ini.rdLong("T", "big"));
      assertEquals(Double.valueOf(1.5), ini.rdDouble("T", "d"));
      assertNull(ini.rdInteger("T", "bad"));
      assertNull(ini.rdLong("T", "bad"));
      assertNull(ini.rdDouble("T", "bad"));
   }

   @Test
   public void writesRemovesUpdatesAndReloads() throws IOException {
      File f = new File(tmp.getRoot(), "new.ini");
      INI ini = new INI();
      ini.SetFileName(f.getPath());
      assertEquals(0, ini.rdNumberSections());
      // The file does not exist yet; with nothing to write, UpDate returns false and creates no
      // file.
      assertFalse(ini.UpDate());
      assertFalse(f.exists());

      ini.wrSection("Net", "; network");
      ini.wrString("Net", "Host", "h", null);
      // Section names match in any case, so Net, net and NET all name one section.
      ini.wrInteger("net", "Port", 80, "; the port");
      ini.wrLong("NET", "Big", 3000000000L, null);
      ini.wrDouble("Net", "Rate", 1.5, null);
      ini.wrBoolean("Net", "On", true, null);
      ini.wrString("Net", "Gone", "y", null);
      ini.rmKey("NET", "gone");
      ini.wrNewSection("Old", null);
      ini.wrString("Old", "x", "1", null);
      ini.rmSection("old");
      assertTrue(ini.UpDate());
      // The saved form puts the section comment above its header and writes "key = value" lines
      // with CRLF endings. Booleans are written as TRUE, a blank line follows each section, and
      // the removed key and section are absent.
      String saved = "; network\r\n[Net]\r\nHost = h\r\n; the port\r\nPort = 80\r\nBig = 3000000000\r\n"
            + "Rate = 1.5\r\nOn = TRUE\r\n\r\n";
      assertEquals(saved, new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));

      INI again = new INI();
      again.SetFileName(f.getPath());
      assertEquals("h", again.rdString("Net", "Host"));
      assertEquals(Integer.valueOf(80), again.rdInteger("Net", "Port"));
      assertEquals(Long.valueOf(3000000000L), again.rdLong("Net", "Big"));
      assertEquals(Double.valueOf(1.5), again.rdDouble("Net", "Rate"));
      assertTrue(again.rdBoolean("Net", "On"));

      again.wrInteger("Net", "Timeout", 5, null);
      assertTrue(again.UpDate());
      // A key added after reloading is written at the end of its section.
      assertEquals(saved.replace("TRUE\r\n", "TRUE\r\nTimeout = 5\r\n"),
            new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
   }

   @Test
   public void datesAndTimestampsUseTheSetFormatOrTheDefault() throws IOException {
      INI ini = load("");
      // GregorianCalendar months start at 0, so this date is 5 March 2024.
      Date day = new GregorianCalendar(2024, 2, 5).getTime();
      Timestamp at = new Timestamp(new GregorianCalendar(2024, 2, 5, 14, 30).getTimeInMillis());

      ini.SetDateFormat("dd/MM/yyyy");
      ini.SetTimestampFormat("dd/MM/yyyy HH:mm");
      ini.wrDate("D", "day", day, null);
      ini.wrTimestamp("D", "at", at, null);
      assertEquals("05/03/2024", ini.rdString("D", "day"));
      assertEquals("05/03/2024 14:30", ini.rdString("D", "at"));
      assertEquals(day, ini.rdDate("D", "day"));
      assertEquals(at, ini.rdTimestamp("D", "at"));
      ini.wrDate("D", "none", null, null);
      assertNull(ini.rdDate("D", "none"));

      // qq is unusable as a pattern: reading the stored 05/03/2024 then gives null, and writes
      // fall back to yyyy-MM-dd. In the same way, a null timestamp format falls back to yyyy-MM-dd
      // HH:mm:ss.
      ini.SetDateFormat("qq");
      ini.SetTimestampFormat(null);
      assertNull(ini.rdDate("D", "day"));
      ini.wrDate("D", "day", day, null);
      ini.wrTimestamp("D", "at", at, null);
      assertEquals("2024-03-05", ini.rdString("D", "day"));
      assertEquals("2024-03-05 14:30:00", ini.rdString("D", "at"));
   }

   @Test
   public void valueExpandsOneNameFromTheEnvironment() throws IOException {
      // A set environment variable between percent signs is replaced by its value.
      INI ini = load("[E]\np = %PATH%/x\n");
      assertEquals(System.getenv("PATH") + "/x", ini.rdString("E", "p"));
   }
}
