package db2000.B4A.INI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * In-memory INI document. The wr methods key sections by their upper-cased name, while the section
 * object keeps the name as given. The LinkedHashMap insertion order is the order in which UpDate
 * writes the sections back.
 */
public final class INI {
   private Calendar calendar       = null;
   
   private String dateFormat       = "yyyy-MM-dd";
   
   private String timestampFormat  = "yyyy-MM-dd HH:mm:ss";
   
   /**
    * Null until SetFileName is called. Every read and write method uses it, so SetFileName must
    * come first.
    */
   private LinkedHashMap<String, INI$INISection> sections;
   
   private String fileName = "";
   
   /*********************************
    * Costruttore
    ********************************/
   public INI() {
      // Used only to put the current year into GetInfo.
      this.calendar=GregorianCalendar.getInstance();
   }
   
   /*********************************
    * Restituisce il formato delle date letti/scritti nel file
    * @return
    */
   public final String GetDateFormat() {
      return this.dateFormat;
   }//*** End GetDateFormat ****
   
   /*********************************
    * Restituisce l'attuale nome del file INI
    * @return
    */
   public final String GetFileName() {
      return this.fileName;
   }//*** End GetFileName ****
   
   /*********************************
    * Restituisce le informazioni riguardo questa classe
    * @return
    */
   public final String[] GetInfo() {
      // Fixed six-entry array. Index 5 carries the current calendar year.
      String[] Info = new String[6];
      
      Info[0] = "db2000.B4A.INI";                       // Nome della classe
      Info[1] = "1.0.5.0";                              // Numero versione
      Info[2] = "15/05/2015";                           // Data creazione
      Info[3] = "Alex Sample";                          // Creatore
      Info[4] = "alex.sample@mail.example";             // Mail di contatto
      Info[5] = "(c) 2004-"+ calendar.get(Calendar.YEAR) + " by Alex Sample";     // Descrizione
      
      return Info;
   }//*** End GetInfo ****
   
   /*********************************
    * Restituisce il formato delle data/ora letti/scritti nel file
    * @return
    */
   public final String GetTimestampFormat() {
      return this.timestampFormat;
   }//*** End GetTimestampFormat ****
   
   /*********************************
    * Imposta il formato della data attribuito ad ogni oggetto TIMESTAMP presente nel file .ini
    * Si definisca il formato della data che si vuole introdurre nel file
    * NB: Il formato viene validato per evitare errori nella procedura
    * @param DtFormat
    */
   public final void SetDateFormat(String DtFormat) {
      // A rejected or null pattern silently falls back to the default instead of throwing, so the
      // caller cannot tell the value was refused.
      if (!isValidDateFormat(DtFormat)) {
         this.dateFormat = "yyyy-MM-dd";
      } else {
         this.dateFormat = DtFormat;
      }
   }//*** End SetDateFormat ****
   
   /*********************************
    * Imposta il nome del file .ini da caricare/creare/usare
    * @param FName Nome completo del file da caricare
    */
   public final void SetFileName(String FName) {
      // The environment snapshot is taken here. Keys expand %NAME% against it when they are read,
      // so environment changes made after this call are not seen.
      this.environment = loadEnvironment();

      /******************************************************
       * Inizializzo le sezioni
       ******************************************************/
      this.sections   = new LinkedHashMap<String, INI$INISection>(4);

      // mi salvo il nome del file da aprire
      this.fileName = FName;
           
      // controllo le definizioni iniziali se ho un file valido carico
      // altrimenti esco silenzioso
      if (!fileExists(FName)) {
         // A missing file is not an error: the sections stay empty and the name is kept, so a
         // later UpDate creates the file.
         return;
      }
      else {
         // A read failure inside loadFile clears the sections, which leaves the same empty state
         // as a missing file.
         this.loadFile();
      }
      
   }//*** End SetFileName ****
   
   /*********************************
    * Imposta il formato della data/ora attribuito ad ogni oggetto TIMESTAMP presente nel file .ini
    * Si definisca il formato della data/ora che si vuole introdurre nel file
    * NB: Il formato viene validato per evitare errori nella procedura
    * @param TimestampFormat
    */
   public final void SetTimestampFormat(String TimestampFormat) {
      // Same fallback rule as SetDateFormat, using the date-time default.
      if (!isValidDateFormat(TimestampFormat)) {
         this.timestampFormat = "yyyy-MM-dd HH:mm:ss";
      } else {
         this.timestampFormat = TimestampFormat;
      }
   }//*** End SetTimestampFormat ****
   
   /*********************************
    * Mette effettivamente i dati e i parametri AL VOLO
    * nel file .ini
    * @return true se l'aggiornamento del file va a buon fine
    */
   public final boolean UpDate() {
      // Rewrites the whole file from memory. The old file is deleted first, then every section is
      // written in insertion order. Returns false when there are no sections or when an
      // IOException occurs; in the IOException case the file may already be deleted or only partly
      // written.
      FileWriter out  = null;
      File FileOut;
      boolean bTutto=true;

      // With nothing in memory, the existing file is left as it is and false is returned.
      if (this.sections.isEmpty() ) {
         bTutto=false;
         closeQuietly(out);
      }
      else {
         try {
            bTutto=true;
            FileOut =  new File(this.fileName);
            if (FileOut.exists()) {
               FileOut.delete();
            }

            out = new FileWriter(FileOut);
            Iterator<Map.Entry<String, INI$INISection>> allSections = this.sections.entrySet().iterator();
            while (allSections.hasNext()) {
               INI$INISection section = allSections.next().getValue();
               out.write(section.toString());
               // Section text already ends in CRLF, so this line adds a blank line between
               // sections.
               out.write("\r\n");
            }
         }
         // fallita scrittura su file .ini
         catch (IOException ex) {
            return false;
         }//*** End catch ****
         finally {
            closeQuietly(out);
         }//*** End finally ****
      }
       return bTutto;
   }//*** End UpDate ****
   /*********************************
    * Metodo per leggere un valore di tipo booleano da una sezione
    * Cerca nella sezione Section il valore della chiave di nome "name"
    * @param Section Nome della sezione nel quale cercare
    * @param Name Nome della chiave BOOLEANA da leggere
    * @return Il valore della chiave o false (è non trovata )
    */
   public final Boolean rdBoolean(String Section,String Name) {
      // Section and key names are compared upper-cased, so case does not matter. Only YES, TRUE or
      // 1, in any case, count as true. A missing section, a missing key or any other text gives
      // false, never null. wrBoolean writes TRUE or FALSE, which read back unchanged.
      Boolean ris=false;
      String Nome = Section.toUpperCase();
      String Value;
      INI$INISection section = this.sections.get(Nome);
      if (section != null) {
         INI$INIKey key = section.getKey(Name);
         if (key != null) {
            Value = key.getKeyValue();
            if ("YES".equalsIgnoreCase(Value)
             || "TRUE".equalsIgnoreCase(Value)
             || "1".equalsIgnoreCase(Value)) {
               ris = true;
            }
         }//***** End if null *****
      }//***** End if Section null *****
      return ris;
   }//*** End rdBoolean ****
   
   /*********************************
    * Metodo per leggere un valore di tipo Date da una sezione
    * Cerca nella sezione Section il valore della chiave di nome "name"
    * NB: Viene usato il formato della data attuale per decodificare la data
    * @param Section Nome della sezione nel quale cercare
    * @param Name Nome della chiave DATA da leggere
    * @return Il valore della chiave o null (è non trovata )
    */
   public final Date rdDate(String Section,String Name) {
      // Parsed with the date format current at call time. A value written under another format, or
      // text that does not parse, yields null rather than an exception.
      Date Ris = null;
      
      String Nome = Section.toUpperCase();
      INI$INISection section = this.sections.get(Nome);
      if (section != null) {
         INI$INIKey key = section.getKey(Name);
         try {
            String Value;
            if (key != null) {
               Value = key.getKeyValue();
            } else {
               Value = null;
            }
            if (Value != null) {
               Ris = new SimpleDateFormat(this.dateFormat).parse(Value);
            }
         }
         // formato date non valido 
         catch (ParseException ex) { 
         } 
         // oggetto Lettura nullo 
         catch (IllegalArgumentException ex) {
         }
      }// *** if (section != null) ************
      return Ris;
   }//*** End rdDate ****
   
   /*********************************
    * Metodo per leggere un valore di tipo Double da una sezione
    * Cerca nella sezione Section il valore della chiave di nome "name"
    * @param Section Nome della sezione nel quale cercare
    * @param Name Nome della chiave DOUBLE da leggere
    * @return Il valore della chiave o nullo (è non trovata )
    */
   public final Double rdDouble(String Section,String Name) {
      // A missing section, a missing key and non-numeric text all give null. wrDouble stores
      // Double.toString, for example 1.5 as "1.5" and 1e7 as "1.0E7", and both parse back here.
      // "1,5" gives null.
      String Nome = Section.toUpperCase();
      INI$INISection section = this.sections.get(Nome);
      if (section != null) {
         INI$INIKey key = section.getKey(Name);
         if (key != null) {
            try {
               String Value = key.getKeyValue();
               if (Value != null) {
                  return new Double(Value);
               } else {
                  return null;
               }
            }//*** End try
            catch (NumberFormatException e) {
               return null;
            }//*** End catch
         } else {
            return null;
         }//*** End else
      } else {
         return null;
      }//*** End else
   }//*** End rdDouble ****
   
   /*********************************
    * Metodo per leggere un valore di tipo Integer da una sezione
    * Cerca nella sezione Section il valore della chiave di nome "name"
    * @param Section Nome della sezione nel quale cercare
    * @param Name Nome della chiave INTEGER da leggere
    * @return Il valore della chiave o null (è non trovata )
    */
   public final Integer rdInteger(String Section,String Name) {
      // Out-of-range text such as 3000000000 throws NumberFormatException internally and comes
      // back as null, the same as a missing key.
      String Nome = Section.toUpperCase();
      INI$INISection section = this.sections.get(Nome);
      if (section != null) {
         INI$INIKey key = section.getKey(Name);
         if (key != null) {
            try {
               String Value = key.getKeyValue();
               if (Value != null) {
                  return new Integer(Value);
               } else {
                  return null;
               }
            }//*** End try  
            catch (NumberFormatException e) {
               return null;
            }//*** End catch
         } else {
            return null;
         }//*** End else
      } else {
         return null;
      }//*** End else
   }//*** End rdInteger ****
   
   /*********************************
    * Metodo per leggere, se esiste,  una sezione specificata
    * Restituisce l'array Array di tutte le chiavi presenti
    * in essa
    * @param Section lista di tutte le chiavi della sezione
    * @return array delle chiavi in essa presenti
    */
   public final String[] rdKeyNames(String Section) {
      // An unknown section gives an empty array, never null. Names come back as written, in
      // insertion order.
      String Nome = Section.toUpperCase();
      if (this.sections.containsKey(Nome)) {
         return this.sections.get(Nome).getKeyNames();
      }
      return new String[0];
   }//*** end rdKeyNames
   
   /*
    * Legge, se esiste,  una sezione specificata
    * Restituisce il riferimento a MAP di tutte le chiavi presenti
    * in essa
    * @param Section lista di tutte le chiavi della sezione
    * @return array delle chiavi in essa presenti
    */
   public final Map rdKeys(String Section) {
      // Unlike rdKeyNames, an unknown section gives null here. The map is read-only and keyed by
      // upper-cased key names, with INIKey values.
      String Nome = Section.toUpperCase();
      if (this.sections.containsKey(Nome)) {
         return this.sections.get(Nome).getKeys();
      }
      return null;
   }//*** end rdKeys
   
   /*********************************
    * Metodo per leggere un valore di tipo Long da una sezione
    * Cerca nella sezione Section il valore della chiave di nome "name"
    * @param Section Nome della sezione nel quale cercare
    * @param Name Nome della chiave LONG da leggere
    * @return Il valore della chiave o null (è non trovata )
    */
   public final Long rdLong(String Section,String Name) {
      // Same null rules as rdInteger. 3000000000 fits here, but text above 9223372036854775807
      // gives null.
      String Nome = Section.toUpperCase();
      INI$INISection section = this.sections.get(Nome);
      if (section != null) {
         INI$INIKey key = section.getKey(Name);
         if (key != null) {
            try {
               String Value = key.getKeyValue();
               if (Value != null) {
                  return new Long(Value);
               } else {
                  return null;
               }
            }//*** End try
            catch (NumberFormatException e) {
               return null;
            }//*** End catch
         } else {
            return null;
         }//*** End else
      } else {
         return null;
      }//*** End else
   }//*** End rdLong ****
   
   /**
    * Ritorna il numero di sezione presenti in memoria
    * @return
    */
   public final int rdNumberSections() {
      return this.sections.size();
   }//*** End rdNumberSections ****
   
   /*********************************
    * Metodo per leggere un valore di tipo Section da una sezione
    * @param Section Nome della sezione da leggere
    * @return Il valore della chiave o null (è non trovata )
    */
   public final INI$INISection rdSection(String Section) {
      // Looked up upper-cased, as every other method does, so the name's case does not matter.
      return this.sections.get(Section.toUpperCase());
   }//*** End rdSection ****
   
   /**
    * Ritorna la lista dei nomi delle sezioni presenti in memoria (nel file .ini)
    * @return
    */
   public final String[] rdSectionNames() {
      // Returns each section's own name, in insertion order, rather than the map key.
      int x = 0;
      if  (this.sections.isEmpty()) {
         return new String[0];
      }
      String[] Nomi = new String[this.sections.size()];
      Iterator<Map.Entry<String, INI$INISection>> allSections = this.sections.entrySet().iterator();
      while (allSections.hasNext() ) {
         INI$INISection obj = allSections.next().getValue();
         Nomi[x] = obj.getSectionName();
         x++;
      }
      return Nomi;
   }//*** end rdSectionNames
   
   /*********************************
    * Metodo per leggere un valore di tipo String da una sezione
    * Cerca nella sezione Section il valore della chiave di nome "name"
    * @param Section Nome della sezione nel quale cercare
    * @param Name Nome della chiave STRING da leggere
    * @return Il valore della chiave o null (è non trovata )
    */
   public final String rdString(String Section,String Name) {
      // Returns the value after %NAME% expansion, or null for a missing section or key.
      String Nome = Section.toUpperCase();
      INI$INISection section = this.sections.get(Nome);
      if (section != null) {
         INI$INIKey key = section.getKey(Name);
         if (key != null) {
            return key.getKeyValue();
         } else {
            return null;
         }//*** End else
      } else {
         return null;
      }//*** End else
   }//*** End rdString ****
   
   /*********************************
    * Metodo per leggere un valore di tipo TIMESTAMP da una sezione
    * Usa il formato ATTUALE per convertire la data/ora
    * @param Section Nome della sezione nel quale cercare
    * @param Name Nome della chiave TIMESTAMP da leggere
    * @return Il valore della chiave o null (è non trovata )
    */
   public final Date rdTimestamp(String Section,String Name) {
      // Parses with the current timestamp format and returns a Timestamp carrying the same
      // millisecond value. Any parse failure gives null.
      String Nome = Section.toUpperCase();
      INI$INISection section = this.sections.get(Nome);
      Timestamp Ris = null;
      if (section != null) {
         INI$INIKey key = section.getKey(Name);
         try {
            String Value;
            if (key != null) {
               Value = key.getKeyValue();
            } else {
               Value = null;
            }
            if (Value != null) {
               // esegue conversione data
               Date D = new SimpleDateFormat(this.timestampFormat).parse(Value);
               Ris = new Timestamp(D.getTime());
            }
         }
         // formato date non valido 
         catch (ParseException ex) { 
         } 
         // oggetto Lettura nullo 
         catch (IllegalArgumentException ex) {
         }
      }// *** if (section != null) ************

      return Ris;
   }//*** End rdTimestamp ****
   
   /*********************************
    * Cancella una chiave da una sezione
    * @param Section Se esiste la sezione relativa
    * @param KeyName Cancella la chiave con nome "KeyName"
    */
   public final void rmKey(String Section,String KeyName) {
      // An unknown section or key is ignored.
      String Nome = Section.toUpperCase();
      if (this.sections.containsKey(Nome)) {
         this.sections.get(Nome).removeKey(KeyName);
      }
   }//*** end rmKey

   /*********************************
    * Cancella da memoria la sezione (se esiste)
    * @param Section  nome da cancellare
    */
   public final void rmSection(String Section) {
      // Removing an absent section does nothing.
      String Nome = Section.toUpperCase();
      if (this.sections.containsKey(Nome)) {
         this.sections.remove(Nome);
      }
   }//*** END rmSection ****
   
   /*********************************
    * Metodo per scrivere un valore di tipo booleano da una sezione
    * Cerca nella sezione Section il valore della chiave di nome "name"
    * Se non la trova la crea al volo
    * @param Section Nome della sezione nella quale scrivere
    * @param Name Nome della chiave BOOLEANA da scrivere
    * @param Value Valore della chiave
    * @param KeyComments Commento associato alla chiave
    */
   public final void wrBoolean(String Section,String Name, boolean Value,String KeyComments) {
      // Write methods create the section on first use, keyed upper-cased but named as given. For a
      // key that already exists only the value changes; the original name spelling and comment
      // stay, and KeyComments is ignored.
      String Nome = Section.toUpperCase();
      INI$INISection section = this.sections.get(Nome);
      if (section == null) {
         section = new INI$INISection(this, Section);
         this.sections.put(Nome, section);
      } //**** End if ****
      section.setKey(Name, (Value?"TRUE":"FALSE"), KeyComments);
   }//*** End wrBoolean ****
   
   /*********************************
    * Metodo per scrivere un valore di tipo Date da una sezione
    * Cerca nella sezione Section il valore della chiave di nome "name"
    * Se non la trova la crea al volo
    * NB: Usa il formato della data ATTUALE per cnvertire la data nel file
    * @param Section Nome della sezione nella quale scrivere
    * @param Name Nome della chiave DATE da scrivere
    * @param Value Valore della chiave
    * @param KeyComments Commento associato alla chiave
    */
   public final void wrDate(String Section,String Name, Date Value,String KeyComments) {
      // The current date format is applied at write time. If the format changes later, rdDate
      // returns null for older values that no longer parse under it.
      String Nome = Section.toUpperCase();
      INI$INISection section = this.sections.get(Nome);
      if (section == null) {
         section = new INI$INISection(this, Section);
         this.sections.put(Nome, section);
      } //**** End if ****
      section.setKey(Name, formatDate(Value,this.dateFormat), KeyComments);
   }//*** End wrDate ****
   
   /*********************************
    * Metodo per scrivere un valore di tipo Double da una sezione
    * Cerca nella sezione Section il valore della chiave di nome "name"
    * Se non la trova la crea al volo
    * @param Section Nome della sezione nella quale scrivere
    * @param Name Nome della chiave DOBLE da scrivere
    * @param Value Valore della chiave
    * @param KeyComments Commento associato alla chiave
    */
   public final void wrDouble(String Section,String Name, double Value,String KeyComments) {
      String Nome = Section.toUpperCase();
      INI$INISection section = this.sections.get(Nome);
      if (section == null) {
         section = new INI$INISection(this, Section);
         this.sections.put(Nome, section);
      } //**** End if ****
      section.setKey(Name, Double.toString(Value), KeyComments);
   }//*** End wrDouble ****
   
   /*********************************
    * Metodo per scrivere un valore di tipo Integer da una sezione
    * Cerca nella sezione Section il valore della chiave di nome "name"
    * Se non la trova la crea al volo
    * @param Section Nome della sezione nella quale scrivere
    * @param Name Nome della chiave INTEGER da scrivere
    * @param Value Valore della chiave
    * @param KeyComments Commento associato alla chiave
    */
   public final void wrInteger(String Section,String Name, int Value,String KeyComments) {
      String Nome = Section.toUpperCase();
      INI$INISection section = this.sections.get(Nome);
      if (section == null) {
         section = new INI$INISection(this, Section);
         this.sections.put(Nome, section);
      } //**** End if ****
      section.setKey(Name, Integer.toString(Value), KeyComments);
   }//*** End wrinteger ****
   
   /*********************************
    * Metodo per scrivere un valore di tipo Long da una sezione
    * Cerca nella sezione Section il valore della chiave di nome "name"
    * Se non la trova la crea al volo
    * @param Section Nome della sezione nella quale scrivere
    * @param Name Nome della chiave LONG da scrivere
    * @param Value Valore della chiave
    * @param KeyComments Commento associato alla chiave
    */
   public final void wrLong(String Section,String Name, long Value,String KeyComments) {
      String Nome = Section.toUpperCase();
      INI$INISection section = this.sections.get(Nome);
      if (section == null) {
         section = new INI$INISection(this, Section);
         this.sections.put(Nome, section);
      } //**** End if ****
      section.setKey(Name, Long.toString(Value), KeyComments);
   }//*** End wrLong ****
   
   /*********************************
    * Metodo per scrivere una nuova sezione al volo
    * Se non la trova la crea al volo
    * @param Section Nome della nuova sezione da creare
    * @param Comments Commento associato alla sezione nel file
    */
   public final void wrNewSection(String Section,String Comments) {
      // On an existing section this only replaces its comment; its keys are kept. Behaves the same
      // as wrSection.
      String Nome = Section.toUpperCase();
      INI$INISection section = this.sections.get(Nome);
      if (section == null) {
         section = new INI$INISection(this, Section);
         this.sections.put(Nome, section);
      } //**** End if ****
      section.setSectionComments(Comments);
   }//*** End wrNewSection ****
   
   /*********************************
    * Metodo per scrivere un valore di tipo Section da una sezione
    * Se non la trova la crea al volo
    * @param Section Nome della sezione nella quale scrivere
    * @param Comments Commento associato alla sezione
    */
   public final void wrSection(String Section,String Comments) {
      String Nome = Section.toUpperCase();
      INI$INISection section = this.sections.get(Nome);
      if (section == null) {
         section = new INI$INISection(this, Section);
         this.sections.put(Nome, section);
      } //**** End if ****
      section.setSectionComments(Comments);
   }//*** End wrSection ****
   
   /*********************************
    * Metodo per scrivere un valore di tipo String da una sezione
    * Cerca nella sezione Section il valore della chiave di nome "name"
    * Se non la trova la crea al volo
    * @param Section Nome della sezione nella quale scrivere
    * @param Name Nome della chiave STRING da scrivere
    * @param Value Valore della chiave
    * @param KeyComments Commento associato alla chiave
    */
   public final void wrString(String Section,String Name, String Value,String KeyComments) {
      // The value is stored verbatim, so %NAME% text is expanded on each read, not here.
      String Nome = Section.toUpperCase();
      INI$INISection section = this.sections.get(Nome);
      if (section == null) {
         section = new INI$INISection(this, Section);
         this.sections.put(Nome, section);
      } //**** End if ****
      section.setKey(Name, Value, KeyComments);
   }//*** End wrString
   
   /*********************************
    * Metodo per scrivere un valore di tipo TIMESTAMP da una sezione
    * Cerca nella sezione Section il valore della chiave di nome "name"
    * Se non la trova la crea al volo
    * NB: Usa il formato della data/ora ATTUALE per cnvertire la data/ora nel file
    * @param Section Nome della sezione nella quale scrivere
    * @param Name Nome della chiave TIMESTAMP da scrivere
    * @param Value Valore della chiave
    * @param KeyComments Commento associato alla chiave
    */
   public final void wrTimestamp(String Section,String Name, Timestamp Value,String KeyComments) {
      // Formatted with the current timestamp format. A null timestamp is stored as an empty
      // string, not null.
      String Nome = Section.toUpperCase();
      INI$INISection section = this.sections.get(Nome);
      if (section == null) {
         section = new INI$INISection(this, Section);
         this.sections.put(Nome, section);
      } //**** End if ****
      section.setKey(Name, formatTimestamp(Value,this.timestampFormat), KeyComments);
   }//*** End wrTimestamp ****
   
   /*********************************
    * Private Routine
    *********************************/
   /*********************************
    * Formatta una data
    * @param date
    * @param format
    * @return
    */
   private static String formatDate(Date date, String format) {
      // Any exception, including a null date, leaves null, and null becomes the stored key value.
      String d = null;
      try {
         d = new SimpleDateFormat(format).format(date);
      } 
       // NullPointer formato invalido!!
      catch (Exception ex) { 
      }
      return d;
   }//*** End formatDate ****
   
   /**
    * Formatta un tipo Timestamp
    * @param date
    * @param format
    * @return
    */
   private static String formatTimestamp(Timestamp date, String format) {
      // Unlike formatDate, this yields an empty string rather than null when the date is null or
      // the format is rejected.
      String d = "";
      try {
         d = new SimpleDateFormat(format).format( date);
      }
      // NullPointer formato invalido!!
      catch (IllegalArgumentException ex) {
      }
      // Date  System
      catch (NullPointerException ex) { 
      }
      return d;
   }//*** End formatTimestamp ****
   
   /**
    * Null-safe close. An IOException on close is dropped because there is nothing left to do.
    */
   private static void closeQuietly(Reader reader) {
      if (reader == null) {
         return;
      }
      try {
         reader.close();
      } 
      // nulla da fare
      catch (IOException ex) {
      }
   }//*** End closeQuietly ****
   
   private static void closeQuietly(Writer writer) {
      if (writer == null) {
         return;
      }
      try {
         writer.close();
      } 
      // nulla da fare
      catch (IOException ex) { 
      }
   }//*** End closeQuietly ****
   
   // carica tutto l'environment di sistema nelle proprietà
   Properties environment;
   
   /*********************************
    * Load environment properties.
    * @return Properties
    */
   private static Properties loadEnvironment() {
      // Copies the process environment into Properties for %NAME% expansion. If access to the
      // environment is refused, the result is null.
      Properties environment = null;
      Map<String, String> getenv;
      try {
         getenv = System.getenv();
         environment = new Properties();
         for (Iterator<String> iterator = getenv.keySet().iterator(); iterator.hasNext();) {
            String key = iterator.next();
            environment.setProperty(key, getenv.get(key));
         }
      } 
      // accesso alle variabili di sistema negato
      catch (SecurityException ex) {
      }
      // Catch problemi casting o NULL dati
      catch (ClassCastException ex) {
      } 
      // errore caricamento variabili dei environment di sistema
      catch (NullPointerException ex) {
      }
      return environment;
   }//*** End loadEnvironment ****
   
   /*********************************
    * Carica (se esiste), in memoria il file
    */
   private void loadFile() {
      // Line rules: lines starting with ';' gather into a pending comment, joined with CRLF, that
      // attaches to the next header or key. [name] starts a section. Blank lines are skipped
      // without dropping the pending comment.
      int LineNumber = 0;
      int pEquals = 0;
      boolean Start = true;
      INI$INISection section = null;
      FileReader in = null;
      BufferedReader br  = null;
      String line = "";
      String PreviousComment = null;
      String SectionName = null;

      try {
         in = new FileReader(this.fileName);
         br = new BufferedReader(in);
         // Reads while the reader reports more input; a null from readLine also ends the loop.
         while (br.ready() && line != null) {
            LineNumber++;
            System.out.println(LineNumber + " " + line);
            line = br.readLine();
            if (!isBlank(line) ) {
               if (line.startsWith(";")) {
                  // A new comment block starts only when nothing is pending; otherwise the line is
                  // appended to the pending block.
                  Start = ((PreviousComment == null) || (PreviousComment.length() == 0));
                  if (Start) {
                     PreviousComment = line;
                  } else {
                     PreviousComment = PreviousComment + "\r\n" + line;
                  }
               } 
               // fine commento
               else {
                  if ( line.startsWith("[")  && line.endsWith("]")) {
                     if (section != null) {
                        // A section is stored only when the next header arrives, or after the loop
                        // for the last one. A repeated header name replaces the earlier section
                        // along with all its keys.
                        this.sections.put(SectionName.trim().toUpperCase(), section);
                     } //**** End if ****
                     // Example: "[ Net ]" gives the name "Net" after trimming, and "[]" gives an
                     // empty name.
                     SectionName = line.substring(1, line.length() - 1);
                     section = new INI$INISection(this, SectionName.trim(), PreviousComment);
                  } // fine riconoscimento sezione
                  else {
                     // The line is split at the first '=', and both sides are trimmed. For
                     // example, "a=b=c" gives key a with value "b=c". An '=' at position 0, or a
                     // key before any header, makes the line invalid.
                     pEquals=line.indexOf("=");
                     // riga non valida: il commento precedente resta in attesa
                     if (pEquals <= 0 || section == null) {
                        continue;
                     }//*** End if pEquals ****
                     // A key repeated within a section keeps its first comment; only the value is
                     // replaced.
                     section.setKey(line.substring(0,pEquals).trim(), line.substring(pEquals + 1).trim(), PreviousComment);
                  }
                  // The pending comment is consumed by the header or key just handled.
                  PreviousComment = null;
               }
            }
         }
         // Stores the last section, which no later header would have stored.
         if (section != null) {
            this.sections.put(SectionName.trim().toUpperCase(), section);
         } //**** End if ****
        } // fallita lettura file con errori !!!
        catch (FileNotFoundException ex) {
            // On these failures everything parsed so far is discarded, so the document is never
            // half loaded.
            if (sections != null) sections.clear();
        }// errore apertura 
        catch (IOException ex) {
            if (sections != null) sections.clear();
        }//**** End catch ****
        // catch nullpointer valori non definiti
        catch (NullPointerException ex) {
            if (sections != null) sections.clear();
        }//**** End catch ****
        finally {
            // Closing the BufferedReader also closes the FileReader. The second call covers the
            // case where the BufferedReader was never built.
            closeQuietly (br);
            closeQuietly (in);
        }
   }//*** End loadFile ****
   
   /*********************************
    *Controlla se il formato della data proposto e' valido o no
    * @param DateFormat
    * @return
    ********************************/
   private static boolean isValidDateFormat(String DateFormat) {
      try {
         // Constructing the formatter is the validation. A bad pattern throws
         // IllegalArgumentException, and a null pattern throws NullPointerException.
         new SimpleDateFormat(DateFormat);
         return true;
      }
      // formato TIMESTAMP  NON VALIDO
      // oppure DATA NULLA 
      catch (NullPointerException e) {
         return false;
      }
      // formato DATA  NON VALIDO
      catch (IllegalArgumentException e) {
         return false;
      }
   }//*** end isValidDateFormat
   
   /*********************************
    * Controlla che un file esista
    * @param f
    * @return
    ********************************/
   private static boolean fileExists(String f){
      File d;
      try {
         // Directories count as missing, and any exception, such as a null name, reads as false.
         d = new File(f);
         return (d.exists() && d.isFile()) ;
      }
      catch (Exception e) {
         return false;
      }
   }//*** End fileExists ****
   
   /*********************************
    * Equivalente Strutturato isBlank di Org.Apache.Commons
    * Checks if a String is whitespace, empty ("") or null.
    * StringUtils.isBlank(null)      = true
    * StringUtils.isBlank("")        = true
    * StringUtils.isBlank(" ")       = true
    * StringUtils.isBlank("bob")     = false
    * StringUtils.isBlank("  bob  ") = false
    * @param str  the String to check, may be null
    * @return <code>true</code> if the String is null,
    *         empty or whitespace
    ********************************/
   private static boolean isBlank(String str) {
      // Used to skip empty and whitespace-only lines, and the null from readLine at end of input.
      int strLen;
      if (str == null || (strLen = str.length()) == 0) {
         return true;
      }

      for (int i = 0; i < strLen; i++) {
         if (!Character.isWhitespace(str.charAt(i))) {
            return false;
         }
      }
      return true;
   }//*** End isBlank ****
}
