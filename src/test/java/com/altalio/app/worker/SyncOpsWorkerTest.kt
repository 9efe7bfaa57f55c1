package com.altalio.app.worker

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import app.data.local.OfflineStore
import app.data.repository.NoteRepository
import app.storage.authToken
import app.testing.signIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubBackend

/** The two-way sync: a todo deleted while offline is queued, and the worker sends the deletion to the backend. */
@RunWith(RobolectricTestRunner::class)
class SyncOpsWorkerTest {
    private val backend = StubBackend.start()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun stop() = backend.stop()

    @Test
    fun queuedDeletionReachesBackend() = runBlocking {
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val repository = NoteRepository(signIn(backend))
        context.getSharedPreferences("auth_prefs", Context.MODE_PRIVATE).edit().putString("token", authToken).commit()
        val todo = repository.createTodo("Water the plants").data!!
        OfflineStore.attachContext(context)
        // The local store outlives one test in this JVM; start from an empty queue as after sign-out.
        OfflineStore.clearAll()
        OfflineStore.deleteTodo(todo.id)
        assertEquals(listOf("delete_todo"), OfflineStore.getPendingSyncOps().map { it.opType })

        val result = TestListenableWorkerBuilder<SyncOpsWorker>(context).build().doWork()
        assertEquals(ListenableWorker.Result.success(), result)
        assertEquals(emptyList<Any>(), repository.fetchTodos(null, null).data!!.items)
        assertEquals(emptyList<Any>(), OfflineStore.getPendingSyncOps())
    }
}
