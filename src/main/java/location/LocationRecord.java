/*
 * Holds a language, a country and two Hashtables. pair joins the language and country as
 * "language/country", and clone copies the record with new tables.
 */
package location;

import java.io.Serializable;
import java.util.Hashtable;

public final class LocationRecord implements Cloneable, Serializable {
   public String country;
   public Hashtable attributes;
   public Hashtable options;
   public String language;

   public final String pair() {
      return this.language + "/" + this.country;
   }

   @Override
   public final Object clone() {
      String language = this.language;
      String country = this.country;
      LocationRecord copy = new LocationRecord();
      copy.language = language;
      copy.country = country;
      copy.attributes = new Hashtable();
      copy.options = new Hashtable();
      // Hashtable.clone is shallow: the copy gets its own tables but shares their keys and values,
      // and a null table throws NullPointerException here.
      copy.attributes = (Hashtable)this.attributes.clone();
      copy.options = (Hashtable)this.options.clone();
      return copy;
   }
}
