/*
 * Pulls a trade token out of a semicolon-separated response and stores it in preferences. It also
 * offers string helpers for blank and equality tests, SHA-1 hex digests and a length-prefixed
 * gzip-to-Base64 packer. saveTradeToken relies on extractTradeToken and only saves a non-empty
 * token. Its failures are recorded through StatRecorder instead of being thrown.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import biz.BizContext;
import prefs.PreferenceStore;
import stats.StatRecorder;

public abstract class TradeTokenUtils {
   /**
    * Only parts shaped "result={...}" are searched, and within each the first trade_token field
    * wins. The outer loop does not stop, so a later matching part overwrites an earlier token.
    * Example: "a;result={x=1&trade_token=\"ab\"}" gives "ab".
    */
   public static String extractTradeToken(String response) {
      boolean empty = TextUtils.isEmpty(response);
      String token = null;
      if (empty) {
         return null;
      } else {
         String[] parts = response.split(";");

         for(int i = 0; i < parts.length; ++i) {
            if (parts[i].startsWith("result={") && parts[i].endsWith("}")) {
               String part = parts[i];
               // Removes the 8-character "result={" prefix and the closing brace before splitting
               // on "&".
               String[] fields = part.substring(8, part.length() - 1).split("&");

               for(int j = 0; j < fields.length; ++j) {
                  if (fields[j].startsWith("trade_token=\"") && fields[j].endsWith("\"")) {
                     String field = fields[j];
                     // Removes the 13-character prefix including the opening quote, and the
                     // trailing quote.
                     token = field.substring(13, field.length() - 1);
                     break;
                  }

                  // Unquoted form, or a value with an opening quote but no closing one. For
                  // example, trade_token="ab yields "ab with its leading quote kept.
                  if (fields[j].startsWith("trade_token=")) {
                     token = fields[j].substring(12);
                     break;
                  }
               }
            }
         }

         return token;
      }
   }

   /**
    * Returns "" for a null map or a missing or null value. A non-String value fails the cast.
    */
   public static String getMapValue(String key, Map map) {
      if (map == null) {
         return "";
      } else {
         String value = (String)map.get(key);
         return value == null ? "" : value;
      }
   }

   public static void saveTradeToken(BizContext bizContext, Context context, String response) {
      try {
         String token = extractTradeToken(response);
         NavigatorUtils.clearSession("mspl", "trade token: " + token);
         // A null or empty token leaves any previously saved preference untouched.
         if (!TextUtils.isEmpty(token)) {
            PreferenceStore.save(context, "pref_trade_token", token, bizContext);
         }
      } catch (Throwable e) {
         StatRecorder.recordError(bizContext, "biz", "SaveTradeTokenError", e);
         NavigatorUtils.formatStackTrace(e);
      }

   }

   /**
    * True for null, empty, or all-whitespace text such as " \t".
    */
   public static boolean isBlank(String text) {
      if (text != null) {
         int length = text.length();
         if (length != 0) {
            for(int i = 0; i < length; ++i) {
               if (!Character.isWhitespace(text.charAt(i))) {
                  return false;
               }
            }
         }
      }

      return true;
   }

   public static boolean isEqual(String first, String second) {
      boolean equal;
      if (first == null) {
         equal = second == null;
      } else {
         equal = first.equals(second);
      }

      return equal;
   }

   public static boolean isNotBlank(String text) {
      return isBlank(text) ^ true;
   }

   /**
    * Returns null for blank input or any exception. Otherwise it returns 40 lowercase hex
    * characters, two per digest byte. A negative byte is formatted unsigned, so -1 becomes "ff".
    */
   public static String sha1Hex(String text) {
      try {
         if (isBlank(text)) {
            return null;
         }

         MessageDigest digest = MessageDigest.getInstance("SHA-1");
         digest.update(text.getBytes("UTF-8"));
         byte[] hash = digest.digest();
         StringBuilder builder = new StringBuilder();

         for(int i = 0; i < hash.length; ++i) {
            builder.append(String.format("%02x", new Object[]{Byte.valueOf(hash[i])}));
         }

         return builder.toString();
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Returns "" on any exception, including null text.
    */
   public static String compressToBase64(String text) {
      String fallback = "";

      byte[] lengthPrefix;
      try {
         // The prefix counts UTF-16 characters, not UTF-8 bytes. "héllo" records 5 though 6 bytes
         // are compressed.
         lengthPrefix = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(text.length()).array();
      } catch (Exception e) {
         return fallback;
      }

      try {
         ByteArrayOutputStream buffer = new ByteArrayOutputStream(text.length());
         OutputStream gzip = new GZIPOutputStream(buffer);
         gzip.write(text.getBytes("UTF-8"));
         gzip.close();
         buffer.close();
         // 4-byte little-endian input length, followed by the gzip data
         byte[] packed = new byte[buffer.toByteArray().length + 4];
         System.arraycopy(lengthPrefix, 0, packed, 0, 4);
         System.arraycopy(buffer.toByteArray(), 0, packed, 4, buffer.toByteArray().length);
         // Flag 8 is Base64.URL_SAFE, so '-' and '_' replace '+' and '/'.
         String encoded = Base64.encodeToString(packed, 8);
         return encoded;
      } catch (Exception e) {
         return fallback;
      }
   }
}
