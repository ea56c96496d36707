package db2000.B4A.INI;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/************************************
* Class SECTION
* Classe usata per definire una sezione
************************************/
public class INI$INISection {
   // classe proprietaria dei dati chiave
   private INI owner;
   
   // Eventuale commento della sezione
   private String comments;

   // variabile che contiene il nome della sezione
   private String _name;

   // small hash table contenente la lista delle chiavi con i loro valori in ESSA presenti
   private LinkedHashMap<String, INI$INIKey> keys;
   
   /*********************************
    * Instanzia un nuovo oggetto INISection
    * @param SectionName Nome da associare alla sezione
    ********************************/
   INI$INISection(INI I, String SectionName) {
      // The key map holds upper-cased key names mapped to INIKey objects, in insertion order,
      // which is the order toString writes them.
      owner = I;
      
      this._name = SectionName;

      this.keys = new LinkedHashMap<String, INI$INIKey>(4);

   }//*** End INISection ****
   
   /*********************************
    * Instanzia un nuovo oggetto INISection
    * @param SectionName Nome da associare alla sezione
    * @param Comments eventuali COMMENTI relativi alla sezione
    * il tutto deve iniziare con il simbolo ";" 
    ********************************/
   public INI$INISection(INI I, String SectionName,String Comments) {
      owner = I;

      this._name=SectionName;

      this.comments=Comments;

      this.keys = new LinkedHashMap<String, INI$INIKey>(4);

   }//*** End INISection ****
   
   /*********************************
    * Ritorna le informazioni sulla chiave rappresentata
    *
    * @param key Chiave da richiedere
    * @return null se la chiave non e' definita
    */
   public INI$INIKey getKey(String key) {
      // Lookup is case-insensitive because every key is stored under its upper-cased name.
      String x = key.toUpperCase() ;
      // se chiave "x" non e' definita ritorna null
      // altrimenti ritorna object corrispondente
      return (this.keys.containsKey(x)) ? this.keys.get(x) : null;
   }//*** End getKey ****
   
   /*********************************
    * Ritorna il nome di tutte le chiavi
    * @return Array di stringhe contenenti solo i nomi delle chiavi presenti nella sezione
    * restituisce un array vuota se nessuna chiave e' presente nella sezione
    ********************************/
   public String[] getKeyNames() {
      // Returns names as first written. For example, a key added as "Port" is listed as "Port"
      // even though it is stored under "PORT".
      int x = 0;
      if  (this.keys.isEmpty()) {
         return new String[0];
      }
      String[] s = new String[this.keys.size()];
      Iterator<Map.Entry<String, INI$INIKey>> allKeys = this.keys.entrySet().iterator();
      while (allKeys.hasNext() ) {
         INI$INIKey obj = allKeys.next().getValue();
         s[x]=obj.getKeyName();
         x++;
      }
      return s;
   }//*** End getKeyNames ****
   
   /*********************************
    * Ritorna tutte le chiavi nel formato MAP
    * Se non definito nessun dato restituisce una MAP vuota
    * @return Map di tutte le chiavi
    ********************************/
   public Map getKeys() {
      // Read-only view: later setKey and removeKey calls show through it. Its keys are the
      // upper-cased names.
      return Collections.unmodifiableMap(this.keys);
   } //*** End getKeys
   
   /*********************************
    * Restituisce l'eventuale lista di commenti dell'intera sezione
    * @return il valore dei commenti completi della sezione
    * restituisce NULLO se vuoto
    ********************************/
   public String getSectionComments() {
      return this.comments;
   }
   
   /*********************************
    * Ritorna il nome della sezione
    * @return Nome della sezione
    ********************************/
   public String getSectionName() {
      return this._name;
   }

   /*********************************
    * Rimuove la chiave indicata (se presente)
    * @param KeyName
    */
   public void removeKey(String KeyName) {
      // A missing key is ignored.
      String X = KeyName.toUpperCase();
      if (this.keys.containsKey(X)) {
         this.keys.remove(X);
      }
   }//*** End removeKey ****
   
   /*********************************
    * Definisce le specifiche di una chiave
    * @param Name
    * @param Value
    * @param Comments
    */
   public void setKey(String Name, String Value,String Comments) {
      // Updating an existing key changes only its value. The first spelling of the name and the
      // first comment stay, so a later Comments argument has no effect.
      String N = Name.toUpperCase();
      // se la chiave e' gia' nell'oggetto la L'AGGIORNA
      if (this.keys.containsKey(N)) {
         this.keys.get(N).setKeyValue(Value);
      }
      // altrimenti la aggiunge come nuova
      else {
         this.keys.put(N, new INI$INIKey(owner, Name, Value, Comments));
      }
   }//*** End setKey ****
   
   /*********************************
    * Definisce i commenti della sezione
    * @param SectionComments  commento della sezione
    ********************************/
   public void setSectionComments(String SectionComments) {
      this.comments=SectionComments;
   }//*** End setSectionComments ****

   /*********************************
    * Definisce il nome della sezione
    * @param SectionName Nome della sezione
    ********************************/
   public void setSectionName(String SectionName) {
      // Only the printed name changes; the owner's map keeps this section under its old key.
      this._name=SectionName;
   }      

   /*********************************
    * Restituisce il valore testuale della sezione
    * in formato TIPICO per un FILE di tipo INI.
    * NB: Il risultato include tutte le chiavi della relativa sezione
    * NB: e i suoi relativi valori
    * [prova]
    *  Chiave1 = 
    * Chiave2 = xyz
    * @return Stringa
    ********************************/
   @Override
   public String toString() {

      // Output is the comment lines, the [name] header, then one line per key, every line ending
      // in CRLF. The caller adds the blank line between sections.
      StringBuffer buf = new StringBuffer(128);
      if (this.comments != null) {
         buf.append(this.comments);
         buf.append("\r\n");
      }
      buf.append("[");
      buf.append(this._name);
      buf.append("]\r\n");
      Iterator<Map.Entry<String, INI$INIKey>> allKeys = this.keys.entrySet().iterator();
      while (allKeys.hasNext() ) {
         INI$INIKey obj = allKeys.next().getValue();
         buf.append(obj.toString());
         buf.append("\r\n");
      }
      return buf.toString();

   }//*** End toString
    
} // *****************************END CLASS INISection **************
