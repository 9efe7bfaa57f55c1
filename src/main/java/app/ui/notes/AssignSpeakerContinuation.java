/*
 * A no-argument callback that either seeks audio playback to a marker's time or launches one of
 * four coroutines: loading files, a named sync, saving a template, or creating a topic. Each
 * constructor fixes the variant and spreads its arguments over shared untyped slots, each with its
 * own layout. invoke casts the slots back using the same layout, so a constructor and its switch
 * case must change together. Every launch uses the default start and an empty context, and invoke
 * returns Unit without waiting.
 */
package app.ui.notes;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import android.content.Context;

import app.capture.LoadFilesCoroutine;
import app.capture.NamedSyncContinuation;
import app.data.repository.NoteRepository;
import app.storage.NoteSupportKt;
import app.template.SaveTemplateAction;
import app.topic.CreateTopicCoroutine;
import app.util.AudioPlayerUi;

import com.altalio.app.data.model.AudioMarkerDto;

import java.util.List;

import q8.F_2;

public final class AssignSpeakerContinuation implements Function0 {

   // Selects which action is run
   public final int variant;
   /**
    * These slots mean different things per variant; for example, primary is the marker in variant
    * 0, the context in variant 4 and the coroutine scope in variants 1 to 3.
    */
   public final Object primary;
   public final Object secondary;
   public final MutableState firstState;
   public final MutableState secondState;
   public final Object tertiary;
   public final Object quaternary;
   public final Object quinary;
   public final Object senary;

   /**
    * Variant 0: thirdIntState goes into quaternary, not tertiary, and invoke reads it back from
    * there in the same argument position.
    */
   public AssignSpeakerContinuation(AudioMarkerDto marker, MutableState firstState, MutableState secondState, MutableIntState firstIntState, MutableIntState secondIntState, ClassroomStore store, String text, MutableIntState thirdIntState) {
      this.variant = 0;
      this.primary = marker;
      this.firstState = firstState;
      this.secondState = secondState;
      this.secondary = firstIntState;
      this.tertiary = secondIntState;
      this.quinary = store;
      this.senary = text;
      this.quaternary = thirdIntState;
   }

   /**
    * Variants 2 and 1 share their first five parameter types, and Java chooses between them by
    * whether the sixth argument is a NoteRepository or a MutableState, so swapping argument types
    * silently changes the action.
    */
   public AssignSpeakerContinuation(CoroutineScope scope, List items, Context context, MutableState firstState, MutableState secondState, NoteRepository repository, String text, MutableState thirdState) {
      this.variant = 2;
      this.primary = scope;
      this.secondary = items;
      this.tertiary = context;
      this.firstState = firstState;
      this.secondState = secondState;
      this.quaternary = repository;
      this.senary = text;
      this.quinary = thirdState;
   }

   /**
    * Variant 4 stores the context in primary and the scope in secondary, the reverse of variants 1
    * and 2; its branch needs the context for the error text even when nothing is launched.
    */
   public AssignSpeakerContinuation(NoteRepository repository, Context context, MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState, MutableState fifthState, CoroutineScope scope) {
      this.variant = 4;
      this.primary = context;
      this.secondary = scope;
      this.firstState = firstState;
      this.secondState = secondState;
      this.tertiary = repository;
      this.quaternary = thirdState;
      this.quinary = fourthState;
      this.senary = fifthState;
   }

   public AssignSpeakerContinuation(CoroutineScope scope, MutableState firstState, NoteRepository repository, String text, MutableState secondState, Function0 callback, Context context, MutableState thirdState) {
      this.variant = 3;
      this.primary = scope;
      this.firstState = firstState;
      this.secondary = repository;
      this.senary = text;
      this.secondState = secondState;
      this.tertiary = callback;
      this.quaternary = context;
      this.quinary = thirdState;
   }

   public AssignSpeakerContinuation(CoroutineScope scope, List items, Context context, MutableState firstState, MutableState secondState, MutableState thirdState, NoteRepository repository, MutableState fourthState) {
      this.variant = 1;
      this.primary = scope;
      this.secondary = items;
      this.tertiary = context;
      this.firstState = firstState;
      this.secondState = secondState;
      this.quaternary = thirdState;
      this.quinary = repository;
      this.senary = fourthState;
   }

   @Override
   public final Object invoke() {
      switch(this.variant) {
         case 0: {
            // The seek target is read from the marker on each call, so this callback always seeks
            // to that marker's timeMs.
            int timeMs = ((AudioMarkerDto)this.primary).getTimeMs();
            AudioPlayerUi.seekToPosition(this.firstState, this.secondState, (MutableIntState)this.secondary, (MutableIntState)this.tertiary, (ClassroomStore)this.quinary, (String)this.senary, (MutableIntState)this.quaternary, timeMs);
            return Unit.INSTANCE;
         }
         case 1: {
            NoteRepository repository = (NoteRepository)this.quinary;
            MutableState fourthState = (MutableState)this.senary;
            List items = (List)this.secondary;
            Context context = (Context)this.tertiary;
            MutableState thirdState = (MutableState)this.quaternary;
            // A fresh coroutine object is built on every invoke, with null as its second argument,
            // so repeated calls launch separate loads.
            LoadFilesCoroutine loadFiles = new LoadFilesCoroutine(repository, null, context, items, this.firstState, this.secondState, thirdState, fourthState);
            BuildersKt.launch((CoroutineScope)this.primary, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, loadFiles);
            return Unit.INSTANCE;
         }
         case 2: {
            String text = (String)this.senary;
            MutableState thirdState = (MutableState)this.quinary;
            List items = (List)this.secondary;
            Context context = (Context)this.tertiary;
            NoteRepository repository = (NoteRepository)this.quaternary;
            NamedSyncContinuation namedSync = new NamedSyncContinuation(items, context, this.firstState, this.secondState, repository, text, thirdState, null);
            BuildersKt.launch((CoroutineScope)this.primary, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, namedSync);
            return Unit.INSTANCE;
         }
         case 3: {
            Context context = (Context)this.quaternary;
            MutableState thirdState = (MutableState)this.quinary;
            NoteRepository repository = (NoteRepository)this.secondary;
            String text = (String)this.senary;
            Function0 callback = (Function0)this.tertiary;
            SaveTemplateAction saveTemplate = new SaveTemplateAction(this.firstState, repository, text, this.secondState, callback, context, thirdState, null);
            BuildersKt.launch((CoroutineScope)this.primary, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, saveTemplate);
            return Unit.INSTANCE;
         }
         // Only variant 4 reaches this branch, since the constructors set only the values 0 to 4.
         default: {
            // firstState must hold a String, and surrounding whitespace is dropped: "  Math "
            // becomes "Math", and the trimmed form is what the topic is created with.
            String name = StringsKt.trim((CharSequence) (String)this.firstState.getValue()).toString();
            boolean blank = StringsKt.isBlank(name);
            Context context = (Context)this.primary;
            // A whitespace-only name such as "   " trims to an empty string and counts as blank,
            // so only the error message is set in secondState and no coroutine starts.
            if (blank) {
               this.secondState.setValue(NoteSupportKt.localizedText(context, "请输入话题名称", "Enter a topic name"));
            } else {
               MutableState fourthState = (MutableState)this.quinary;
               MutableState fifthState = (MutableState)this.senary;
               NoteRepository repository = (NoteRepository)this.tertiary;
               MutableState thirdState = (MutableState)this.quaternary;
               CreateTopicCoroutine createTopic = new CreateTopicCoroutine(repository, name, thirdState, this.firstState, fourthState, context, fifthState, this.secondState, null);
               // For this variant the scope sits in secondary; launching on primary would cast the
               // Context and fail.
               BuildersKt.launch((CoroutineScope)this.secondary, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, createTopic);
            }
            return Unit.INSTANCE;
         }
      }
   }
}
