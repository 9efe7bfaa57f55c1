/*
 * Sets up WorkManager's work database and returns the object that bundles the configuration, a
 * task executor, that database, its schedulers, a processor and trackers. createWorkManager fills
 * a Room-style builder, fixes its executors and journal mode, and snapshots everything into one
 * config. It then loads the generated database class by reflection and checks its auto-migration
 * specs and type converters against the config. Only after that does it create the trackers,
 * processor and schedulers. The four getters below each lazily create one shared instance under a
 * lock on its class, and the last one wraps a Handler bound to the main looper.
 */
package app.ui3

import android.app.ActivityManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.work.impl.WorkDatabase
import java.util.ArrayDeque
import java.util.BitSet

// Moved out of SettingsUi.kt: copies of WorkManager's createWorkManager (WorkManagerImplExt, with
// Room's database builder inlined) and of the arch-core task executor singletons
// (ArchTaskExecutor, DefaultTaskExecutor, its main-thread handler). The app does not call them, so
// the file stays out of the build.

fun createWorkManager(context: Context, configuration: T3.a): U3.r_2 {
    val executorService = configuration.b
    val taskExecutor = f4.a(executorService)
    val applicationContext = context.applicationContext
    val serialExecutor = taskExecutor.a
    val useTestDatabase = context.resources.getBoolean(2130968582)
    val clock = configuration.c
    val builder: I3.i
    if (useTestDatabase) {
        builder = I3.i(applicationContext, null)
        builder.j = true
    } else {
        if ("androidx.work.workdb".isBlank()) {
            throw IllegalArgumentException(
                "Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder"
            )
        }
        builder = I3.i(applicationContext, "androidx.work.workdb")
        builder.i = L.d_2(applicationContext)
    }
    builder.g = serialExecutor
    val callbacks = builder.d
    callbacks.add(U3.b_2(clock))
    builder.a(U3.d_2.h)
    builder.a(U3.h_2(applicationContext, 2, 3))
    builder.a(U3.d_2.i)
    builder.a(U3.d_2.j)
    builder.a(U3.h_2(applicationContext, 5, 6))
    builder.a(U3.d_2.k)
    builder.a(U3.d_2.l)
    builder.a(U3.d_2.m)
    builder.a(U3.h_2(applicationContext))
    builder.a(U3.h_2(applicationContext, 10, 11))
    builder.a(U3.d_2.d)
    builder.a(U3.d_2.e)
    builder.a(U3.d_2.f)
    builder.a(U3.d_2.g)
    builder.l = false
    builder.m = true
    // Fill in whichever of the query / transaction executors is missing
    val initialQueryExecutor = builder.g
    // This fills in whichever executor is missing. Here g is the serial executor and h is null, so
    // the second branch runs and both executors become that serial executor. Only when neither is
    // set does the shared I/O executor fill both.
    if (initialQueryExecutor == null && builder.h == null) {
        val ioExecutor = m.a.d
        builder.h = ioExecutor
        builder.g = ioExecutor
    } else if (initialQueryExecutor != null && builder.h == null) {
        builder.h = initialQueryExecutor
    } else if (initialQueryExecutor == null) {
        builder.g = builder.h
    }
    // A start version listed for destructive fallback must not also be a migration version. For
    // example, if q holds 4 and p contains 4, the builder throws.
    val destructiveFromVersions = builder.q
    val migrationVersions = builder.p
    if (destructiveFromVersions != null) {
        for (version in destructiveFromVersions) {
            val intValue = (version as Number).toInt()
            if (migrationVersions.contains(intValue)) {
                throw IllegalArgumentException(
                    r.q_2.c(
                        intValue,
                        "Inconsistency detected. A Migration was supplied to addMigration(Migration... migrations) that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(int... startVersions). Start version: "
                    ).toString()
                )
            }
        }
    }
    var openHelperFactory: M3.a? = builder.i
    if (openHelperFactory == null) {
        openHelperFactory = z7.a(6)
    }
    if (builder.n > 0L) {
        if (builder.c != null) {
            throw IllegalArgumentException("Required value was null.")
        }
        throw IllegalArgumentException("Cannot create auto-closing database for an in-memory database.")
    }
    val allowMainThreadQueries = builder.j
    var journalMode = builder.k
    if (journalMode == 0) {
        throw NullPointerException()
    }
    val builderContext = builder.a
    if (journalMode == 1) {
        val systemService = builderContext.getSystemService("activity")
        journalMode = if (!(systemService as ActivityManager).isLowRamDevice) 3 else 2
    }
    val queryExecutor = builder.g ?: throw IllegalArgumentException("Required value was null.")
    val transactionExecutor = builder.h ?: throw IllegalArgumentException("Required value was null.")
    val multiInstanceInvalidation = builder.l
    val requireMigration = builder.m
    val typeConverters = builder.e
    val autoMigrationSpecs = builder.f
    val databaseName = builder.c
    val migrationContainer = builder.o
    // Every builder field is read into the config at this point, so any change made to the builder
    // after this line has no effect.
    val config = I3.b_2(
        builderContext,
        databaseName,
        openHelperFactory,
        migrationContainer,
        callbacks,
        allowMainThreadQueries,
        journalMode,
        queryExecutor,
        transactionExecutor,
        multiInstanceInvalidation,
        requireMigration,
        migrationVersions,
        typeConverters,
        autoMigrationSpecs
    )
    // Look up the generated "<Name>_Impl" class next to the database class
    val databaseClass = builder.b
    // The generated class name is derived from the database class. For a class a.b.Outer.Db, the
    // package prefix "a.b." is stripped to give Outer.Db, the dots become underscores to give
    // Outer_Db_Impl, and the class a.b.Outer_Db_Impl is loaded. With an empty package, the name is
    // used alone.
    val fullPackage = databaseClass.getPackage()!!.name
    var canonicalName = databaseClass.canonicalName!!
    if (fullPackage.length != 0) {
        canonicalName = canonicalName.substring(fullPackage.length + 1)
    }
    val implName = canonicalName.replace('.', '_') + "_Impl"
    val instance: Any
    try {
        val implClass = Class.forName(
            if (fullPackage.length == 0) implName else fullPackage + "." + implName,
            true,
            databaseClass.classLoader
        )
        // A missing class, an inaccessible constructor or a failed construction is each rethrown
        // as a RuntimeException.
        instance = implClass.newInstance()
    } catch (e: ClassNotFoundException) {
        throw RuntimeException(
            "Cannot find implementation for " + databaseClass.canonicalName + ". " + implName + " does not exist"
        )
    } catch (e: IllegalAccessException) {
        throw RuntimeException("Cannot access the constructor " + databaseClass + ".canonicalName")
    } catch (e: InstantiationException) {
        throw RuntimeException("Failed to create an instance of " + databaseClass + ".canonicalName")
    }
    val database = instance as WorkDatabase
    database.c = database.e(config)
    // Each required auto-migration spec must be supplied, and every supplied spec must be used
    val requiredSpecs = database.i()
    val usedSpecs = BitSet()
    val specMap = database.g
    val providedSpecs = config.n
    for (spec in requiredSpecs) {
        val specClass = spec as Class<*>
        var foundIndex = -1
        for (index in providedSpecs.size - 1 downTo 0) {
            if (specClass.isAssignableFrom(providedSpecs[index].javaClass)) {
                usedSpecs.set(index)
                foundIndex = index
                break
            }
        }
        if (foundIndex < 0) {
            throw IllegalArgumentException(
                "A required auto migration spec (" + specClass.canonicalName + ") is missing in the database configuration."
            )
        }
        specMap.put(specClass, providedSpecs[foundIndex])
    }
    // Every supplied spec must have been matched. For example, with supplied specs [A, B] both
    // fitting one requirement, B at index 1 is taken and A stays unmarked, so this loop throws.
    for (index in providedSpecs.size - 1 downTo 0) {
        if (!usedSpecs.get(index)) {
            throw IllegalArgumentException(
                "Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder."
            )
        }
    }
    // A migration produced for the resolved specs is added only when the config has no migration
    // with the same start and end versions. Migrations supplied through the builder therefore take
    // precedence.
    for (migration in database.g(specMap) as List<J3.a>) {
        val startVersion = migration.a
        val migrations = config.d
        val migrationsByStart = migrations.a
        val alreadyAdded = if (migrationsByStart.containsKey(startVersion)) {
            val targets = (migrationsByStart.get(startVersion) as Map<*, *>?) ?: emptyMap<Any?, Any?>()
            targets.containsKey(migration.b)
        } else {
            false
        }
        if (!alreadyAdded) {
            migrations.b(migration)
        }
    }
    WorkDatabase.r(I3.m_2::class.java, database.h())
    WorkDatabase.r(I3.a::class.java, database.h())
    database.h().setWriteAheadLoggingEnabled(config.g == 3)
    database.f = config.e
    database.b = config.h
    ArrayDeque<Any>()
    database.e = config.f
    // Each required type converter must be supplied, and every supplied converter must be used
    val requiredConverters = database.j()
    val usedConverters = BitSet()
    val providedConverters = config.m
    for (entry in requiredConverters.entries) {
        val daoClass = entry.key as Class<*>
        for (converter in entry.value as List<*>) {
            val converterClass = converter as Class<*>
            var foundIndex = -1
            for (index in providedConverters.size - 1 downTo 0) {
                if (converterClass.isAssignableFrom(providedConverters[index].javaClass)) {
                    usedConverters.set(index)
                    foundIndex = index
                    break
                }
            }
            if (foundIndex < 0) {
                throw IllegalArgumentException(
                    "A required type converter (" + converterClass + ") for " + daoClass.canonicalName + " is missing in the database configuration."
                )
            }
            database.j.put(converterClass, providedConverters[foundIndex])
        }
    }
    for (index in providedConverters.size - 1 downTo 0) {
        if (!usedConverters.get(index)) {
            throw IllegalArgumentException(
                "Unexpected type converter " + providedConverters[index] + ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder."
            )
        }
    }
    // These three are created in this order because the processor needs the finished database and
    // the schedulers take both the trackers and the processor.
    val trackers = a4.k_2(context.applicationContext, taskExecutor)
    val processor = U3.g_2(context.applicationContext, configuration, taskExecutor, database)
    val schedulers = U3.s_2.a.a(context, configuration, taskExecutor, database, trackers, processor) as List<*>
    return U3.r_2(context.applicationContext, configuration, taskExecutor, database, schedulers, processor, trackers)
}

fun getCacheInstance(): C.a {
    val instance: C.a
    // The first read skips the lock once the instance exists. The second check inside synchronized
    // means that when two threads race, only one constructs the instance, and both then read the
    // same one after the block.
    if (C.a.b != null) {
        instance = C.a.b
    } else {
        synchronized(C.a::class.java) {
            if (C.a.b == null) {
                C.a.b = C.a(0)
            }
        }
        instance = C.a.b
    }
    return instance
}

fun getSharedInstance(): C.h_2 {
    val instance: C.h_2
    if (C.h_2.c != null) {
        instance = C.h_2.c
    } else {
        synchronized(C.h_2::class.java) {
            if (C.h_2.c == null) {
                C.h_2.c = C.h_2(0)
            }
        }
        instance = C.h_2.c
    }
    return instance
}

/**
 * This follows the same double-checked pattern, with the instance stored in C.j_2.c.
 */
fun getCommonInstance(): C.j_2 {
    val instance: C.j_2
    if (C.j_2.c != null) {
        instance = C.j_2.c
    } else {
        synchronized(C.j_2::class.java) {
            if (C.j_2.c == null) {
                C.j_2.c = C.j_2(0)
            }
        }
        instance = C.j_2.c
    }
    return instance
}

/**
 * The single instance wraps a Handler on the main looper, so work posted through that Handler runs
 * on the main thread. Its field lives on C.k_2, which is also the class this method locks on.
 */
fun getHandlerInstance(): C.f_2 {
    val instance: C.f_2
    if (C.k_2.a_3 != null) {
        instance = C.k_2.a_3
    } else {
        synchronized(C.k_2::class.java) {
            if (C.k_2.a_3 == null) {
                C.k_2.a_3 = C.f_2(Handler(Looper.getMainLooper()))
            }
        }
        instance = C.k_2.a_3
    }
    return instance
}

