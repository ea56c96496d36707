package db2000.B4A.INI;

/************************************
* Class Key
* Definisce una chiave, ove per CHIAVE si intende:
* NOME e VALORE di dati contenuti in una linea di un INI
************************************/
public class INI$INIKey {
   // classe proprietaria dei dati chiave
   private INI owner;
   
   // Nome della chiave INI
   private String _name; 
   
   // Valore associato al nome della chiave
   private String value;
   
   // Eventuali commenti associati ad questa linea chiave
   private String comments;
   
   /*********************************
    * Instanzia un nuovo oggetto INIKey
    * @param KeyName Nome da associare alla chiave
    * @param KeyValue valore da associare al valore della chiave
    * @param Comments eventuali COMMENTI relativi al nome-chiave
    * il tutto deve iniziare con il simbolo ";" 
    ********************************/
   public INI$INIKey(INI I, String KeyName, String KeyValue, String Comments){
      // The owner is kept only to reach its environment when the value is read.
      owner = I;
      
      this._name    = KeyName;

      // variabile value
      this.value     = KeyValue;

      this.comments    = Comments;

   }//*** End INIKey ****
   
   /*********************************
    * Restituisce l'eventuale commento della chiave
    * @return  il valore dei commenti della chiave
    ********************************/
   public String getKeyComments() {
      return this.comments;
   }
   
   /*********************************
    * Ritorna il nome della variabile associata a questa chiave
    * @return Nome della chiave
    ********************************/
   public String getKeyName() {
      return this._name;
   }
   
   /*********************************
    * Ritorna il valore della chiave
    * (Sostituendo le variabili di sistema, se presenti, alla eventuale stringa %variabili_di_sistema%)
    * @return  valore della chiave
    ********************************/
   public String getKeyValue() {
      // Only the first %NAME% pair is expanded. Example: with HOME=/home/u, "%HOME%/data" gives
      // "/home/u/data", and "%A%%B%" expands A only. An unknown name or a lone % leaves the text
      // unchanged. The stored value is never modified. A null value, as wrDate stores for a null
      // date, comes back as null, as the rd methods expect.
      int Start=0;
      int Fine=0;
      String Vs="";
      String totale=this.value ;
      
      // se il valore della chiave contiene una variabile di sistema la sostituiamo
      Start = (totale == null) ? -1 : totale.indexOf("%");
      if (Start >= 0 ) {
         Fine = totale.indexOf("%",Start+1);
         if (Fine >= 0) {
            Vs = totale.substring(Start+1,Fine);
            String currPropertyValue = owner.environment.getProperty(Vs);
            if (currPropertyValue != null) {
               totale = totale.substring(0,Start)+currPropertyValue+totale.substring(Fine+1);
            }
         }
      }
      return totale;
   }//*** End getKeyValue ****
   
   /*********************************
    * Definisce i commenti relativi alla chiave
    * @param KeyComments  commento della chiave
    ********************************/
   public void setKeyComments(String KeyComments) {
      this.comments=KeyComments;
   }//*** End setKeyComments ****
   
   /*********************************
    * Definisce il nome della variabile associata a questa chiave
    * @param KeyName Nome della chiave associata
    ********************************/
   public void setKeyName(String KeyName) {
      this._name=KeyName;
   }
   
   /*********************************
    * Definisce il valore della chiave
    * @param KeyValue valore della chiave
    ********************************/
   public void setKeyValue(String KeyValue) {
      this.value=KeyValue;
   }  
   
   /*********************************
    * Restituisce il valore della chiave e dei suoi commenti nel tipico formato in un FILE di
    * tipo INI.
    * NB: Il risultato e' un'unica linea nella sezione
    * [prova]
    *  Chiave = Valore di esempio
    * @return stringa
    ********************************/
   @Override
   public String toString() {
      // Writes the stored value, not the expanded one, so %NAME% survives a save. Comments go out
      // verbatim on their own lines and are read back as comments only if each line starts with
      // ';'. The spaces around " = " are trimmed away on load.
      StringBuilder buf = new StringBuilder(128);
      if (this.comments != null) {
         buf.append(this.comments);
         buf.append("\r\n");
      }
      buf.append(this._name);
      buf.append(" = ");
      // uso l'oggetto value interno
      buf.append(this.value);
      return buf.toString();
   }

} // ************* END CLASS KEY **********************
