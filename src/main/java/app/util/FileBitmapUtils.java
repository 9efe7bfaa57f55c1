/*
 * Decodes Base64 image text into a screen-scaled drawable and reads a text file into one string.
 * Each method closes any stream it opened on the way out and ignores errors from closing.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import android.util.Base64;

public abstract class FileBitmapUtils {
   /**
    * Returns null if decoding fails at any step, including invalid Base64. A null bitmap from
    * BitmapFactory is passed on to the drawable as is.
    */
   public static BitmapDrawable decodeBitmapDrawable(Context context, String encoded) {
      BitmapDrawable drawable = null;
      ByteArrayInputStream stream = null;

      try {
         stream = new ByteArrayInputStream(Base64.decode(encoded, Base64.DEFAULT));
         BitmapFactory.Options options = new BitmapFactory.Options();
         // With inDensity 480 and the screen's dpi as target, BitmapFactory scales the image as if
         // it were drawn for 480 dpi. For example, a 300-pixel-wide image on a 240 dpi screen
         // decodes to 150 pixels.
         options.inDensity = 480;
         options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
         Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
         drawable = new BitmapDrawable(context.getResources(), bitmap);
      } catch (Throwable e) {
         if (stream != null) {
            try {
               stream.close();
            } catch (Throwable closeError) {
            }
         }

         // The drawable is only assigned as the last step of the try block, so every failure path
         // returns null here.
         return drawable;
      }

      try {
         stream.close();
      } catch (Throwable e) {
      }

      return drawable;
   }

   /**
    * Returns null when the file does not exist. Otherwise it returns the file's lines joined with
    * no separator, so "a\nb" becomes "ab".
    */
   public static String readFileText(String directory, String fileName) {
      StringBuilder builder = new StringBuilder();
      BufferedReader reader = null;

      try {
         File file = new File(directory, fileName);
         if (!file.exists()) {
            return null;
         }

         reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));

         while(true) {
            String line = reader.readLine();
            if (line == null) {
               break;
            }

            // readLine strips the line terminator and nothing is appended in its place.
            builder.append(line);
         }
      } catch (IOException e) {
         if (reader != null) {
            try {
               reader.close();
            } catch (Throwable closeError) {
            }
         }

         // An I/O error partway through returns the text read so far rather than failing.
         return builder.toString();
      } catch (Throwable e) {
         if (reader != null) {
            try {
               reader.close();
            } catch (Throwable closeError) {
            }
         }

         // Throwables other than IOException propagate to the caller once the reader is closed.
         throw e;
      }

      try {
         reader.close();
      } catch (Throwable e) {
      }

      return builder.toString();
   }
}
