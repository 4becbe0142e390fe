/*
 * Forces the user's saved language over the system locale. onCreate switches the locale at startup
 * when the saved language differs, and onConfigurationChanged applies it again after every later
 * configuration change.
 */
package net.telsabex.antispy.privacyscanner13.activities;

import android.app.Application;
import android.content.res.Configuration;

import java.util.Locale;

import net.telsabex.antispy.privacyscanner13.state.AppState;

public class MyApplication extends Application {
   /**
    * Stays null unless onCreate switched the language, so later configuration changes keep the
    * system locale.
    */
   private Locale locale = null;

   @Override
   public void onConfigurationChanged(Configuration configuration) {
      super.onConfigurationChanged(configuration);
      if(this.locale != null) {
         configuration.locale = this.locale;
         Locale.setDefault(this.locale);
         this.getBaseContext().getResources().updateConfiguration(configuration, this.getBaseContext().getResources().getDisplayMetrics());
         // Stores the code in upper case, so "de" is saved as "DE".
         AppState.setLanguage(this.locale.getLanguage().toUpperCase());
      }

   }

   @Override
   public void onCreate() {
      super.onCreate();
      Configuration configuration = this.getBaseContext().getResources().getConfiguration();
      String language = AppState.getLanguage();
      // An empty saved language leaves the locale unchanged. So does a saved language that equals
      // the current one.
      if(!"".equals(language) && !configuration.locale.getLanguage().equals(language)) {
         this.locale = new Locale(language);
         Locale.setDefault(this.locale);
         configuration.locale = this.locale;
         this.getBaseContext().getResources().updateConfiguration(configuration, this.getBaseContext().getResources().getDisplayMetrics());
      }

   }
}
