package app.ui.notes;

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

import s0.W_2;
import s0.b0_2;

/**
 * Click action with generic slots shared by five variants. Each constructor fills the slots in its
 * own layout, and invoke must read the same slots back for that variant, or the casts fail.
 */
public final class AssignSpeakerContinuation implements f8.a {

   // Selects which action is run
   public final int variant;
   public final Object primary;
   public final Object secondary;
   public final W_2 firstState;
   public final W_2 secondState;
   public final Object tertiary;
   public final Object quaternary;
   public final Object quinary;
   public final Object senary;

   /**
    * Variant 0: the marker in primary supplies the seek time. Secondary, tertiary and quaternary
    * hold the first, second and third int states.
    */
   public AssignSpeakerContinuation(AudioMarkerDto marker, W_2 firstState, W_2 secondState, b0_2 firstIntState, b0_2 secondIntState, ClassroomStore store, String text, b0_2 thirdIntState) {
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
    * Variant 2: quaternary holds the repository and quinary the third state, the reverse of
    * variant 1's layout.
    */
   public AssignSpeakerContinuation(v8.e_2 scope, List items, Context context, W_2 firstState, W_2 secondState, NoteRepository repository, String text, W_2 thirdState) {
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
    * Variant 4: primary is the context and secondary the scope, swapped relative to the other
    * launching variants.
    */
   public AssignSpeakerContinuation(NoteRepository repository, Context context, W_2 firstState, W_2 secondState, W_2 thirdState, W_2 fourthState, W_2 fifthState, v8.e_2 scope) {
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

   /**
    * Variant 3: secondary holds the repository, tertiary the callback and quaternary the context.
    */
   public AssignSpeakerContinuation(v8.e_2 scope, W_2 firstState, NoteRepository repository, String text, W_2 secondState, f8.a callback, Context context, W_2 thirdState) {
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

   /**
    * Variant 1: quaternary and senary hold states and quinary holds the repository.
    */
   public AssignSpeakerContinuation(v8.e_2 scope, List items, Context context, W_2 firstState, W_2 secondState, W_2 thirdState, NoteRepository repository, W_2 fourthState) {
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
            int timeMs = ((AudioMarkerDto)this.primary).getTimeMs();
            // The marker's time goes last, after the int states taken from secondary, tertiary and
            // quaternary in that order.
            AudioPlayerUi.seekToPosition(this.firstState, this.secondState, (b0_2)this.secondary, (b0_2)this.tertiary, (ClassroomStore)this.quinary, (String)this.senary, (b0_2)this.quaternary, timeMs);
            return S7.E_2.a;
         }
         case 1: {
            NoteRepository repository = (NoteRepository)this.quinary;
            W_2 fourthState = (W_2)this.senary;
            List items = (List)this.secondary;
            Context context = (Context)this.tertiary;
            W_2 thirdState = (W_2)this.quaternary;
            LoadFilesCoroutine loadFiles = new LoadFilesCoroutine(repository, null, context, items, this.firstState, this.secondState, thirdState, fourthState);
            // The coroutine is handed to F_2.w with the scope from primary, in the same call shape
            // as variants 2 and 3.
            F_2.w((q8.D_2)this.primary, null, null, loadFiles, 3);
            return S7.E_2.a;
         }
         case 2: {
            String text = (String)this.senary;
            W_2 thirdState = (W_2)this.quinary;
            List items = (List)this.secondary;
            Context context = (Context)this.tertiary;
            NoteRepository repository = (NoteRepository)this.quaternary;
            NamedSyncContinuation namedSync = new NamedSyncContinuation(items, context, this.firstState, this.secondState, repository, text, thirdState, null);
            F_2.w((q8.D_2)this.primary, null, null, namedSync, 3);
            return S7.E_2.a;
         }
         case 3: {
            Context context = (Context)this.quaternary;
            W_2 thirdState = (W_2)this.quinary;
            NoteRepository repository = (NoteRepository)this.secondary;
            String text = (String)this.senary;
            f8.a callback = (f8.a)this.tertiary;
            SaveTemplateAction saveTemplate = new SaveTemplateAction(this.firstState, repository, text, this.secondState, callback, context, thirdState, null);
            F_2.w((q8.D_2)this.primary, null, null, saveTemplate, 3);
            return S7.E_2.a;
         }
         default: {
            // The name is taken from the first state's current value each time the action runs,
            // not when it is built.
            String name = n8.n_2.c0((String)this.firstState.getValue()).toString();
            boolean blank = n8.n_2.C(name);
            Context context = (Context)this.primary;
            // When this check on the name holds, only an error message is written to the second
            // state and no coroutine starts.
            if (blank) {
               this.secondState.setValue(NoteSupportKt.localizedText(context, "请输入话题名称", "Enter a topic name"));
            } else {
               W_2 fourthState = (W_2)this.quinary;
               W_2 fifthState = (W_2)this.senary;
               NoteRepository repository = (NoteRepository)this.tertiary;
               W_2 thirdState = (W_2)this.quaternary;
               // The processed name, not the raw state value, is what the coroutine receives.
               CreateTopicCoroutine createTopic = new CreateTopicCoroutine(repository, name, thirdState, this.firstState, fourthState, context, fifthState, this.secondState, null);
               // Unlike variants 1 to 3, the scope here comes from secondary, because primary
               // holds the context.
               F_2.w((q8.D_2)this.secondary, null, null, createTopic, 3);
            }
            return S7.E_2.a;
         }
      }
   }
}
