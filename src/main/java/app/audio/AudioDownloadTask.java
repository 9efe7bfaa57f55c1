package app.audio;

import kotlin.Unit;

import kotlin.ResultKt;

import app.util2.StreamsKt;
import kotlin.io.CloseableKt;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class AudioDownloadTask extends SuspendLambda implements Function2<Object, Object, Object> {
  /**
   * Optional bearer token; when null or blank, the HTTP request is sent without an Authorization
   * header.
   */
  public final String token;
  public final ExportAudioSource source;
  public final File directory;
  public final Context context;

  public AudioDownloadTask(File file, ExportAudioSource exportAudioSource, Context context, String str, Continuation continuation) {
    // Arity 2 matches the Function2 contract; the continuation is null when the task is built for
    // synchronous use.
    super(2, continuation);
    this.source = exportAudioSource;
    this.directory = file;
    this.context = context;
    this.token = str;
  }

  /** The download outside a coroutine: the copy runs on the calling thread and the file is returned. */
  public AudioDownloadTask(File file, ExportAudioSource exportAudioSource, Context context, String str) {
    this(file, exportAudioSource, context, str, null);
  }

  public final File execute() {
    // Calls the body directly with Unit, so no dispatcher is involved and any exception propagates
    // straight to the caller.
    return (File) invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    // Each launch gets its own instance carrying the same four inputs; the scope argument is not
    // kept.
    return new AudioDownloadTask(this.directory, this.source, this.context, this.token, continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    return ((AudioDownloadTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    try {
      int number;
      String candidateName;
      String localPath;
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // The body has no suspension points, so this only matters when it is resumed with a failure
      // result, which it rethrows.
      ResultKt.throwOnFailure(obj);
      File targetDir = this.directory;
      // Creates the directory before the collision checks and the write; the boolean result is
      // ignored, so a failure only shows up when the output stream is opened.
      targetDir.mkdirs();
      ExportAudioSource exportAudioSource = this.source;
      String fileName = exportAudioSource.getFileName();
      // Without a dot, the whole name becomes the base and the extension is empty, e.g. "memo"
      // gives base "memo" and extension "".
      String baseName = StringsKt.substringBeforeLast(fileName, '.', fileName);
      String fileName2 = fileName;
      String extension = StringsKt.substringAfterLast(fileName2, '.', "");
      File target = new File(targetDir, fileName2);
      // Append _2, _3, ... until the name no longer collides with an existing file
      for (int suffix = 2; target.exists(); suffix++) {
        // Worked example: if "take.m4a" exists, the loop tries "take_2.m4a", then "take_3.m4a". A
        // blank extension, as for "memo" or "memo.", drops the dot and yields "memo_2".
        if (StringsKt.isBlank(extension)) {
          StringBuilder sb = new StringBuilder();
          sb.append(baseName);
          sb.append("_");
          number = suffix;
          sb.append(number);
          candidateName = sb.toString();
        } else {
          StringBuilder sb2 = new StringBuilder();
          sb2.append(baseName);
          sb2.append("_");
          number = suffix;
          sb2.append(number);
          sb2.append(".");
          sb2.append(extension);
          candidateName = sb2.toString();
        }
        target = new File(targetDir, candidateName);
        // Writing the number back lets suffix++ advance to the next candidate.
        suffix = number;
      }
      String str = exportAudioSource.getUrl();
      if (StringsKt.startsWith(str, "content://", true)) {
        ContentResolver contentResolver = this.context.getContentResolver();
        Uri parse = Uri.parse(str);
        InputStream openInputStream = contentResolver.openInputStream(parse);
        try {
          if (openInputStream == null) {
            throw new IllegalArgumentException("Cannot open audio content".toString());
          }
          FileOutputStream outputStream = new FileOutputStream(target);
          try {
            StreamsKt.copyStream(openInputStream, outputStream, 8192);
          } catch (Throwable th) {
            CloseableKt.closeFinally(outputStream, th);
            throw th;
          }
          // closeFinally behaves like Kotlin's use. On success, the output is closed before the
          // input. On failure, the original exception is kept, and any close error is added to it
          // as suppressed.
          CloseableKt.closeFinally(outputStream, null);
        } catch (Throwable th) {
          CloseableKt.closeFinally(openInputStream, th);
          throw th;
        }
        CloseableKt.closeFinally(openInputStream, null);
        return target;
      } else if (StringsKt.startsWith(str, "file://", true)) {
        String path = Uri.parse(str).getPath();
        // A file URI with no path falls back to "", which names no existing file and so ends in
        // the "does not exist" error.
        if (path == null) {
          localPath = "";
        } else {
          localPath = path;
        }
        File file5 = new File(localPath);
        // A zero-length file is also rejected here with the "does not exist" message, whereas the
        // plain-path branch reports it as empty.
        if (file5.exists() && file5.length() > 0) {
          InputStream fileInputStream = new FileInputStream(file5);
          try {
            FileOutputStream outputStream2 = new FileOutputStream(target);
            try {
              StreamsKt.copyStream(fileInputStream, outputStream2, 8192);
            } catch (Throwable th) {
              CloseableKt.closeFinally(outputStream2, th);
              throw th;
            }
            CloseableKt.closeFinally(outputStream2, null);
          } catch (Throwable th) {
            CloseableKt.closeFinally(fileInputStream, th);
            throw th;
          }
          CloseableKt.closeFinally(fileInputStream, null);
          return target;
        } else {
          throw new IllegalArgumentException("Local audio file does not exist".toString());
        }
      } else {
        // A string with neither scheme above is first tried as a local path; only when no such
        // file exists is it treated as an HTTP URL.
        File file6 = new File(str);
        if (file6.exists()) {
          File file7 = new File(str);
          if (file7.length() > 0) {
            InputStream fileInputStream2 = new FileInputStream(file7);
            try {
              FileOutputStream outputStream3 = new FileOutputStream(target);
              try {
                StreamsKt.copyStream(fileInputStream2, outputStream3, 8192);
              } catch (Throwable th) {
                CloseableKt.closeFinally(outputStream3, th);
                throw th;
              }
              CloseableKt.closeFinally(outputStream3, null);
            } catch (Throwable th) {
              CloseableKt.closeFinally(fileInputStream2, th);
              throw th;
            }
            CloseableKt.closeFinally(fileInputStream2, null);
            return target;
          } else {
            throw new IllegalArgumentException("Local audio file is empty".toString());
          }
        } else {
          // A new client is built for each download, with 20 s connect, 180 s read and 240 s write
          // timeouts.
          OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
          clientBuilder.connectTimeout(20L, TimeUnit.SECONDS);
          clientBuilder.readTimeout(180L, TimeUnit.SECONDS);
          clientBuilder.writeTimeout(240L, TimeUnit.SECONDS);
          OkHttpClient httpClient = new OkHttpClient(clientBuilder);
          Request.Builder requestBuilder = new Request.Builder();
          // OkHttp's url() throws IllegalArgumentException for strings that are not HTTP or HTTPS
          // URLs, such as a local path that does not exist.
          requestBuilder.url(str);
          String str2 = this.token;
          if (str2 != null && !StringsKt.isBlank(str2)) {
            requestBuilder.header("Authorization", "Bearer ".concat(str2));
          }
          // Synchronous call: blocks the current thread until the response headers arrive.
          Response execute = httpClient.newCall(requestBuilder.build()).execute();
          try {
            if (execute.isSuccessful()) {
              ResponseBody responseBody = execute.body();
              if (responseBody == null) {
                throw new IllegalArgumentException("Empty audio response".toString());
              }
              InputStream inputStream = responseBody.source().inputStream();
              try {
                FileOutputStream outputStream4 = new FileOutputStream(target);
                try {
                  StreamsKt.copyStream(inputStream, outputStream4, 8192);
                } catch (Throwable th) {
                  CloseableKt.closeFinally(outputStream4, th);
                  throw th;
                }
                CloseableKt.closeFinally(outputStream4, null);
              } catch (Throwable th) {
                CloseableKt.closeFinally(inputStream, th);
                throw th;
              }
              CloseableKt.closeFinally(inputStream, null);
            } else {
              // A non-2xx status becomes an error such as "HTTP 404", and the body is not read.
              StringBuilder sb3 = new StringBuilder("HTTP ");
              sb3.append(execute.code());
              throw new IllegalArgumentException(sb3.toString().toString());
            }
          } catch (Throwable th) {
            CloseableKt.closeFinally(execute, th);
            throw th;
          }
          CloseableKt.closeFinally(execute, null);
          // Checks the written file, so a successful response with an empty body is still
          // rejected.
          if (target.length() > 0) {
            return target;
          }
          throw new IllegalArgumentException("Downloaded audio is empty".toString());
        }
      }
    } catch (Throwable undeclared) {
      // Lets checked exceptions such as IOException pass through unchanged from a method that does
      // not declare them. The RuntimeException return type lets this throw statement satisfy the
      // compiler.
      throw sneakyThrow(undeclared);
    }
  }

  // Rethrows checked exceptions without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
