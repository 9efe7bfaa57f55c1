package app.data.local

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * SQLiteOpenHelper compares the version argument with the version stored in the database file and
 * picks onCreate, onUpgrade or onDowngrade from that.
 */
class NoteDatabaseHelper(
    context: Context?,
    name: String?,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int
) : SQLiteOpenHelper(context, name, factory, version) {

    /**
     * Every CREATE here uses IF NOT EXISTS, so this method can also run on a database that already
     * has some tables: onUpgrade calls it for oldVersion < 1, and onDowngrade calls it after
     * dropping tables.
     */
    override fun onCreate(db: SQLiteDatabase) {
        // The *_json columns default to the text '[]', so a row inserted without them holds an
        // empty JSON array rather than null. The is_* flags are INTEGER 0/1 because SQLite has no
        // boolean type. local_updated_at is an INTEGER, while created_at and updated_at are TEXT.
        // Columns such as tokens, is_starred and parent_id are missing here; createExtraTables
        // adds them afterwards with ALTER.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS notes (
                id TEXT PRIMARY KEY,
                uid TEXT NOT NULL,
                version INTEGER NOT NULL DEFAULT 0,
                note_type TEXT NOT NULL DEFAULT 'general',
                state TEXT NOT NULL DEFAULT 'draft',
                data_category TEXT NOT NULL DEFAULT 'general',
                data_layer TEXT NOT NULL DEFAULT 'level2_occasional',
                storage_bucket TEXT NOT NULL DEFAULT 'secondary_occasional',
                classification_mode TEXT NOT NULL DEFAULT 'auto',
                title TEXT,
                summary TEXT,
                raw_text TEXT,
                clean_text TEXT,
                audio_url TEXT,
                audio_url_snake TEXT,
                audio_duration INTEGER,
                tags_json TEXT NOT NULL DEFAULT '[]',
                ai_tags_json TEXT NOT NULL DEFAULT '[]',
                segments_json TEXT NOT NULL DEFAULT '[]',
                markers_json TEXT NOT NULL DEFAULT '[]',
                todos_json TEXT NOT NULL DEFAULT '[]',
                attachments_json TEXT NOT NULL DEFAULT '[]',
                documents_json TEXT NOT NULL DEFAULT '[]',
                source TEXT,
                location TEXT,
                weather TEXT,
                topic_id TEXT,
                is_archived INTEGER NOT NULL DEFAULT 0,
                is_pinned INTEGER NOT NULL DEFAULT 0,
                is_trashed INTEGER NOT NULL DEFAULT 0,
                sync_state TEXT NOT NULL DEFAULT 'synced',
                created_at TEXT,
                updated_at TEXT,
                local_updated_at INTEGER NOT NULL DEFAULT 0
            )
            """.trimIndent()
        )
        // Single-column indexes on notes. The three classification indexes (data_category,
        // data_layer, storage_bucket) are also created in upgrade step 6, which must stay
        // consistent with them.
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_notes_state ON notes(state)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_notes_type ON notes(note_type)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_notes_updated ON notes(updated_at)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_notes_sync_state ON notes(sync_state)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_notes_data_category ON notes(data_category)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_notes_data_layer ON notes(data_layer)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_notes_storage_bucket ON notes(storage_bucket)")

        // FTS4 虚拟表：用于笔记标题、内容、摘要和标签的全文搜索
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS note_fts USING fts4(id, title, body, summary, tags)")

        // Further audio columns, such as sentences, hash and is_long, come from createExtraTables
        // rather than from this statement.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS audios (
                id TEXT PRIMARY KEY,
                note_id TEXT,
                file_url TEXT,
                local_path TEXT,
                duration INTEGER,
                play_position INTEGER NOT NULL DEFAULT 0,
                transcribe_status TEXT NOT NULL DEFAULT 'pending',
                created_at TEXT,
                updated_at TEXT
            )
            """.trimIndent()
        )

        // sort_order defaults to 0, so images inserted without an explicit order all tie.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS images (
                id TEXT PRIMARY KEY,
                note_id TEXT,
                file_url TEXT,
                local_path TEXT,
                ocr_text TEXT,
                sort_order INTEGER NOT NULL DEFAULT 0,
                created_at TEXT,
                updated_at TEXT
            )
            """.trimIndent()
        )

        // url is the only required column besides id. The type column is also added by upgrade
        // step 11 for older databases.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS links (
                id TEXT PRIMARY KEY,
                note_id TEXT,
                url TEXT NOT NULL,
                title TEXT,
                description TEXT,
                content_text TEXT,
                image TEXT,
                favicon TEXT,
                html_cache_path TEXT,
                type TEXT,
                created_at TEXT,
                updated_at TEXT
            )
            """.trimIndent()
        )

        // title and version are declared here and are also added by upgrade step 14.
        // createExtraTables tries to add title again; on a fresh table that fails as a duplicate
        // column, and runCatching swallows the error.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS memos (
                id TEXT PRIMARY KEY,
                note_id TEXT,
                content TEXT,
                title TEXT,
                source TEXT,
                version INTEGER NOT NULL DEFAULT 0,
                created_at TEXT,
                updated_at TEXT
            )
            """.trimIndent()
        )

        // role and content are NOT NULL, so inserts must supply both. reasoning reaches older
        // databases through upgrade step 9, and createIndexes adds the composite (note_id,
        // conversation_id) index.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS chat_messages (
                id TEXT PRIMARY KEY,
                note_id TEXT,
                conversation_id TEXT,
                role TEXT NOT NULL,
                content TEXT NOT NULL,
                reasoning TEXT,
                created_at TEXT
            )
            """.trimIndent()
        )

        // version, sync_state and local_updated_at match upgrade step 3, and bucket matches step
        // 13. Rows created before those steps receive the defaults, such as 'synced' and 'now'.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS local_todos (
                id TEXT PRIMARY KEY,
                note_id TEXT,
                title TEXT NOT NULL,
                description TEXT,
                priority TEXT NOT NULL DEFAULT 'medium',
                bucket TEXT NOT NULL DEFAULT 'now',
                due_date TEXT,
                state TEXT NOT NULL DEFAULT 'pending',
                version INTEGER NOT NULL DEFAULT 0,
                sync_state TEXT NOT NULL DEFAULT 'synced',
                created_at TEXT,
                updated_at TEXT,
                local_updated_at INTEGER NOT NULL DEFAULT 0
            )
            """.trimIndent()
        )

        // list_style, sort_type and display_mode match upgrade step 16, while version, sync_state
        // and local_updated_at match step 7.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS topics (
                id TEXT PRIMARY KEY,
                title TEXT NOT NULL,
                description TEXT,
                sort_order INTEGER NOT NULL DEFAULT 0,
                list_style TEXT NOT NULL DEFAULT 'list',
                sort_type TEXT NOT NULL DEFAULT 'updated',
                display_mode TEXT NOT NULL DEFAULT 'default',
                version INTEGER NOT NULL DEFAULT 0,
                sync_state TEXT NOT NULL DEFAULT 'synced',
                created_at TEXT,
                updated_at TEXT,
                local_updated_at INTEGER NOT NULL DEFAULT 0
            )
            """.trimIndent()
        )

        // Segments are stored as start_ms and end_ms in milliseconds, both defaulting to 0. Its
        // note_id index is created later by createIndexes.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS transcriptions (
                id TEXT PRIMARY KEY,
                note_id TEXT NOT NULL,
                audio_id TEXT,
                start_ms INTEGER NOT NULL DEFAULT 0,
                end_ms INTEGER NOT NULL DEFAULT 0,
                text TEXT NOT NULL,
                speaker TEXT,
                translated_text TEXT,
                translate_language TEXT,
                created_at TEXT
            )
            """.trimIndent()
        )

        // This definition is repeated word for word in upgrade step 2. Changing one without the
        // other gives fresh and upgraded installs different columns.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS audio_markers (
                id TEXT PRIMARY KEY,
                note_id TEXT NOT NULL,
                time_ms INTEGER NOT NULL DEFAULT 0,
                type TEXT NOT NULL DEFAULT 'marker',
                text TEXT,
                created_at TEXT
            )
            """.trimIndent()
        )
        // Index on note_id for looking up all markers of one note.
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_audio_markers_note ON audio_markers(note_id)")

        // Same definition as upgrade step 4, including card_type. Step 10 adds card_type again,
        // which fails as a duplicate column on tables created by step 4, and the failure is
        // caught.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS ai_action_results (
                id TEXT PRIMARY KEY,
                note_id TEXT NOT NULL,
                action_id TEXT NOT NULL,
                action_title TEXT NOT NULL,
                output_type TEXT NOT NULL DEFAULT 'markdown',
                status TEXT NOT NULL DEFAULT 'success',
                result_json TEXT,
                result_markdown TEXT,
                error_message TEXT,
                card_type TEXT,
                created_at TEXT,
                updated_at TEXT
            )
            """.trimIndent()
        )
        // Two separate indexes, one per lookup column, matching those in upgrade step 4.
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_ai_action_results_note ON ai_action_results(note_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_ai_action_results_action ON ai_action_results(action_id)")

        // 本地同步队列：记录待同步的实体操作
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS sync_ops (
                id TEXT PRIMARY KEY,
                entity_type TEXT NOT NULL,
                entity_id TEXT NOT NULL,
                op_type TEXT NOT NULL,
                payload_json TEXT NOT NULL,
                status TEXT NOT NULL DEFAULT 'pending',
                retry_count INTEGER NOT NULL DEFAULT 0,
                last_error TEXT,
                created_at INTEGER NOT NULL,
                updated_at INTEGER
            )
            """.trimIndent()
        )

        // These two calls must come after the tables above. createExtraTables alters notes, audios
        // and memos, and createIndexes indexes chat_messages, transcriptions, sync_ops and memos,
        // so none of those tables may be missing when they run.
        createExtraTables(db)
        createIndexes(db)
    }

    /**
     * The steps are independent ifs without else, so every step above the old version runs, in
     * ascending order. For example, oldVersion = 3 runs steps 4 through 17, and oldVersion = 16
     * runs only step 17. newVersion is not read. SQLiteOpenHelper runs this inside a transaction,
     * so an uncaught exception rolls the upgrade back and leaves the stored version unchanged.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // After the full schema is built, every later step still runs because each test is also
        // true. Their ALTERs then hit columns that already exist, and the surrounding runCatching
        // absorbs those errors.
        if (oldVersion < 1) {
            onCreate(db)
        }
        if (oldVersion < 2) {
            // ALTER TABLE ADD COLUMN throws if the column already exists, for example on a notes
            // table from onCreate. Catching the error lets the rest of the step continue.
            runCatching {
                db.execSQL("ALTER TABLE notes ADD COLUMN markers_json TEXT NOT NULL DEFAULT '[]'")
            }
            db.execSQL(
                """
                CREATE TABLE IF NOT EXISTS audio_markers (
                    id TEXT PRIMARY KEY,
                    note_id TEXT NOT NULL,
                    time_ms INTEGER NOT NULL DEFAULT 0,
                    type TEXT NOT NULL DEFAULT 'marker',
                    text TEXT,
                    created_at TEXT
                )
                """.trimIndent()
            )
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_audio_markers_note ON audio_markers(note_id)")
        }
        // Each ALTER is caught separately, so one column that already exists does not prevent the
        // other two from being added.
        if (oldVersion < 3) {
            runCatching { db.execSQL("ALTER TABLE local_todos ADD COLUMN version INTEGER NOT NULL DEFAULT 0") }
            runCatching { db.execSQL("ALTER TABLE local_todos ADD COLUMN sync_state TEXT NOT NULL DEFAULT 'synced'") }
            runCatching { db.execSQL("ALTER TABLE local_todos ADD COLUMN local_updated_at INTEGER NOT NULL DEFAULT 0") }
        }
        // The CREATE statements are not wrapped. With IF NOT EXISTS they only fail for reasons
        // other than the table already existing.
        if (oldVersion < 4) {
            db.execSQL(
                """
                CREATE TABLE IF NOT EXISTS ai_action_results (
                    id TEXT PRIMARY KEY,
                    note_id TEXT NOT NULL,
                    action_id TEXT NOT NULL,
                    action_title TEXT NOT NULL,
                    output_type TEXT NOT NULL DEFAULT 'markdown',
                    status TEXT NOT NULL DEFAULT 'success',
                    result_json TEXT,
                    result_markdown TEXT,
                    error_message TEXT,
                    card_type TEXT,
                    created_at TEXT,
                    updated_at TEXT
                )
                """.trimIndent()
            )
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_ai_action_results_note ON ai_action_results(note_id)")
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_ai_action_results_action ON ai_action_results(action_id)")
        }
        // createExtraTables creates the documents table, so it must run before step 8 alters
        // documents. Upgrading from version 4 shows the order: step 5 creates documents, then step
        // 8 tries to add extract_status.
        if (oldVersion < 5) {
            createExtraTables(db)
        }
        // The ALTERs come before the index statements, because an index on a column that does not
        // exist yet would fail. Each statement is caught separately, so one failure does not skip
        // the rest.
        if (oldVersion < 6) {
            listOf(
                "ALTER TABLE notes ADD COLUMN data_category TEXT NOT NULL DEFAULT 'general'",
                "ALTER TABLE notes ADD COLUMN data_layer TEXT NOT NULL DEFAULT 'level2_occasional'",
                "ALTER TABLE notes ADD COLUMN storage_bucket TEXT NOT NULL DEFAULT 'secondary_occasional'",
                "ALTER TABLE notes ADD COLUMN classification_mode TEXT NOT NULL DEFAULT 'auto'",
                "CREATE INDEX IF NOT EXISTS idx_notes_data_category ON notes(data_category)",
                "CREATE INDEX IF NOT EXISTS idx_notes_data_layer ON notes(data_layer)",
                "CREATE INDEX IF NOT EXISTS idx_notes_storage_bucket ON notes(storage_bucket)"
            ).forEach { sql ->
                runCatching { db.execSQL(sql) }
            }
        }
        if (oldVersion < 7) {
            runCatching { db.execSQL("ALTER TABLE topics ADD COLUMN version INTEGER NOT NULL DEFAULT 0") }
            runCatching { db.execSQL("ALTER TABLE topics ADD COLUMN sync_state TEXT NOT NULL DEFAULT 'synced'") }
            runCatching { db.execSQL("ALTER TABLE topics ADD COLUMN local_updated_at INTEGER NOT NULL DEFAULT 0") }
        }
        // documents already declares extract_status in createExtraTables, so the second ALTER here
        // normally fails as a duplicate and is ignored.
        if (oldVersion < 8) {
            runCatching { db.execSQL("ALTER TABLE notes ADD COLUMN documents_json TEXT NOT NULL DEFAULT '[]'") }
            runCatching { db.execSQL("ALTER TABLE documents ADD COLUMN extract_status TEXT NOT NULL DEFAULT 'success'") }
        }
        // A nullable column with no default, so existing messages read reasoning as null.
        if (oldVersion < 9) {
            runCatching { db.execSQL("ALTER TABLE chat_messages ADD COLUMN reasoning TEXT") }
        }
        // Nullable card_type. Existing rows read null until written.
        if (oldVersion < 10) {
            runCatching { db.execSQL("ALTER TABLE ai_action_results ADD COLUMN card_type TEXT") }
        }
        // Adds the nullable link type column for databases created before it was part of the links
        // table.
        if (oldVersion < 11) {
            runCatching { db.execSQL("ALTER TABLE links ADD COLUMN type TEXT") }
        }
        // note_speakers is also created by createExtraTables. For databases upgraded through step
        // 5 it already exists, and IF NOT EXISTS turns this into a no-op.
        if (oldVersion < 12) {
            db.execSQL(
                """
                CREATE TABLE IF NOT EXISTS note_speakers (
                    id TEXT PRIMARY KEY,
                    note_id TEXT NOT NULL,
                    speaker_label TEXT NOT NULL,
                    contact_id TEXT,
                    display_name TEXT,
                    contact_name TEXT,
                    resolved_name TEXT,
                    updated_at TEXT
                )
                """.trimIndent()
            )
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_note_speakers_note ON note_speakers(note_id)")
        }
        if (oldVersion < 13) {
            runCatching { db.execSQL("ALTER TABLE local_todos ADD COLUMN bucket TEXT NOT NULL DEFAULT 'now'") }
        }
        // Both columns may already exist, from onCreate or createExtraTables, so each ALTER is
        // caught on its own.
        if (oldVersion < 14) {
            runCatching { db.execSQL("ALTER TABLE memos ADD COLUMN title TEXT") }
            runCatching { db.execSQL("ALTER TABLE memos ADD COLUMN version INTEGER NOT NULL DEFAULT 0") }
        }
        // Nullable location and weather text on notes, with no default value.
        if (oldVersion < 15) {
            runCatching { db.execSQL("ALTER TABLE notes ADD COLUMN location TEXT") }
            runCatching { db.execSQL("ALTER TABLE notes ADD COLUMN weather TEXT") }
        }
        // Existing topics receive the defaults 'list', 'updated' and 'default'.
        if (oldVersion < 16) {
            runCatching { db.execSQL("ALTER TABLE topics ADD COLUMN list_style TEXT NOT NULL DEFAULT 'list'") }
            runCatching { db.execSQL("ALTER TABLE topics ADD COLUMN sort_type TEXT NOT NULL DEFAULT 'updated'") }
            runCatching { db.execSQL("ALTER TABLE topics ADD COLUMN display_mode TEXT NOT NULL DEFAULT 'default'") }
        }
        // createIndexes tolerates missing tables, because each of its statements is caught
        // separately.
        if (oldVersion < 17) {
            createIndexes(db)
        }
    }

    /**
     * All local data is lost here. Nothing is migrated; the schema is rebuilt empty at the
     * helper's version.
     */
    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // 降级时删除所有本地表，再按当前版本重新建表
        val tables = buildList {
            // sqlite_master lists every table with its CREATE text. Names starting with sqlite_ or
            // android_ are excluded, so internal and framework-owned tables are kept. FTS4's own
            // backing tables are ordinary tables and stay in the list.
            db.rawQuery(
                "SELECT name, sql FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' AND name NOT LIKE 'android_%'",
                null
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    // Pairs each name with whether its CREATE text declares a virtual table.
                    // orEmpty treats a null sql value as an ordinary table.
                    add(cursor.getString(0) to cursor.getString(1).orEmpty().contains("VIRTUAL TABLE", ignoreCase = true))
                }
            }
        }.sortedBy { it.second }.map { it.first }
        // Sorting by the Boolean puts false before true, so ordinary tables are dropped first and
        // virtual tables last. The name is double-quoted so any table name forms a valid
        // identifier.
        for (table in tables) {
            // Each drop is caught separately, so one failed drop does not stop the loop. Indexes
            // go away together with their tables.
            runCatching { db.execSQL("DROP TABLE IF EXISTS \"$table\"") }
        }
        // Rebuilds the complete current schema on the now empty database.
        onCreate(db)
    }

    /**
     * Used both by onCreate and by upgrade step 5. On a fresh install the notes, audios and memos
     * columns listed here exist only because of these ALTERs. Each ALTER is caught, while the
     * CREATE TABLE statements below are not.
     */
    private fun createExtraTables(db: SQLiteDatabase) {
        listOf(
            "ALTER TABLE notes ADD COLUMN tokens INTEGER NOT NULL DEFAULT 0",
            "ALTER TABLE notes ADD COLUMN chat_count INTEGER NOT NULL DEFAULT 0",
            "ALTER TABLE notes ADD COLUMN is_starred INTEGER NOT NULL DEFAULT 0",
            "ALTER TABLE notes ADD COLUMN color TEXT",
            "ALTER TABLE notes ADD COLUMN draft_chat_id TEXT",
            "ALTER TABLE notes ADD COLUMN parent_id TEXT",
            "ALTER TABLE notes ADD COLUMN publish_url TEXT",
            "ALTER TABLE notes ADD COLUMN meta_data TEXT",
            "ALTER TABLE notes ADD COLUMN events TEXT",
            "ALTER TABLE notes ADD COLUMN trash_time INTEGER",
            "ALTER TABLE notes ADD COLUMN edit_time INTEGER"
        ).forEach { sql ->
            runCatching { db.execSQL(sql) }
        }
        // New audio columns are nullable, except is_long, which defaults to 0 so existing rows
        // count as not long.
        listOf(
            "ALTER TABLE audios ADD COLUMN modified_text TEXT",
            "ALTER TABLE audios ADD COLUMN sentences TEXT",
            "ALTER TABLE audios ADD COLUMN modified_sentences TEXT",
            "ALTER TABLE audios ADD COLUMN speakers TEXT",
            "ALTER TABLE audios ADD COLUMN translated_sentences TEXT",
            "ALTER TABLE audios ADD COLUMN translate_language TEXT",
            "ALTER TABLE audios ADD COLUMN translate_status TEXT",
            "ALTER TABLE audios ADD COLUMN is_long INTEGER NOT NULL DEFAULT 0",
            "ALTER TABLE audios ADD COLUMN hash TEXT",
            "ALTER TABLE audios ADD COLUMN summary TEXT",
            "ALTER TABLE audios ADD COLUMN summary_prompt_id TEXT",
            "ALTER TABLE audios ADD COLUMN title TEXT",
            "ALTER TABLE audios ADD COLUMN size INTEGER",
            "ALTER TABLE audios ADD COLUMN remark TEXT"
        ).forEach { sql ->
            runCatching { db.execSQL(sql) }
        }
        // title already exists on memos created by onCreate, so that ALTER fails as a duplicate
        // and is swallowed while the others still run.
        listOf(
            "ALTER TABLE memos ADD COLUMN duration REAL",
            "ALTER TABLE memos ADD COLUMN size INTEGER",
            "ALTER TABLE memos ADD COLUMN hash TEXT",
            "ALTER TABLE memos ADD COLUMN title TEXT",
            "ALTER TABLE memos ADD COLUMN summary TEXT",
            "ALTER TABLE memos ADD COLUMN tags TEXT",
            "ALTER TABLE memos ADD COLUMN ai_tags TEXT",
            "ALTER TABLE memos ADD COLUMN color TEXT",
            "ALTER TABLE memos ADD COLUMN markers TEXT",
            "ALTER TABLE memos ADD COLUMN sentences TEXT",
            "ALTER TABLE memos ADD COLUMN modified_sentences TEXT",
            "ALTER TABLE memos ADD COLUMN speakers TEXT",
            "ALTER TABLE memos ADD COLUMN translated_sentences TEXT",
            "ALTER TABLE memos ADD COLUMN translate_language TEXT",
            "ALTER TABLE memos ADD COLUMN translate_status TEXT",
            "ALTER TABLE memos ADD COLUMN play_position REAL",
            "ALTER TABLE memos ADD COLUMN is_long INTEGER NOT NULL DEFAULT 0",
            "ALTER TABLE memos ADD COLUMN summary_prompt_id TEXT"
        ).forEach { sql ->
            runCatching { db.execSQL(sql) }
        }
        // Index statements follow the ALTERs that add is_starred, parent_id and is_long. Each is
        // caught, so a missing column only skips its own index.
        listOf(
            "CREATE INDEX IF NOT EXISTS idx_notes_starred ON notes(is_starred)",
            "CREATE INDEX IF NOT EXISTS idx_notes_parent ON notes(parent_id)",
            "CREATE INDEX IF NOT EXISTS idx_audios_long ON audios(is_long)"
        ).forEach { sql ->
            runCatching { db.execSQL(sql) }
        }

        // Unlike most tables here, version defaults to 1 rather than 0, and state is an INTEGER
        // rather than TEXT.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS likes (
                id TEXT PRIMARY KEY,
                note_id TEXT,
                chat_id TEXT,
                session_id TEXT,
                type TEXT NOT NULL DEFAULT 'card',
                sender TEXT,
                card TEXT,
                card_type TEXT,
                content TEXT,
                prompt TEXT,
                prompt_id TEXT,
                file_name TEXT,
                file_path TEXT,
                file_size INTEGER,
                file_hash TEXT,
                duration REAL,
                state INTEGER NOT NULL DEFAULT 0,
                todos TEXT,
                todo_notification INTEGER NOT NULL DEFAULT 0,
                attachment TEXT,
                version INTEGER NOT NULL DEFAULT 1,
                created_at TEXT,
                updated_at TEXT
            )
            """.trimIndent()
        )
        // Separate indexes for lookups by note and by session.
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_likes_note ON likes(note_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_likes_session ON likes(session_id)")

        // extract_status defaults to 'success', so documents inserted without it count as
        // extracted.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS documents (
                id TEXT PRIMARY KEY,
                note_id TEXT,
                name TEXT,
                type TEXT,
                title TEXT,
                author TEXT,
                summary TEXT,
                content TEXT,
                size INTEGER,
                path TEXT,
                hash TEXT,
                meta_data TEXT,
                remark TEXT,
                extract_status TEXT NOT NULL DEFAULT 'success',
                version INTEGER NOT NULL DEFAULT 0,
                created_at TEXT,
                updated_at TEXT
            )
            """.trimIndent()
        )
        // Index for listing all documents that belong to one note.
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_documents_note ON documents(note_id)")

        // is_pinned and is_archived are 0/1 integers defaulting to 0. pin_time is a nullable
        // integer.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS contacts (
                id TEXT PRIMARY KEY,
                name TEXT NOT NULL,
                photo TEXT,
                email TEXT,
                phone TEXT,
                remark TEXT,
                is_pinned INTEGER NOT NULL DEFAULT 0,
                is_archived INTEGER NOT NULL DEFAULT 0,
                pin_time INTEGER,
                version INTEGER NOT NULL DEFAULT 0,
                created_at TEXT,
                updated_at TEXT
            )
            """.trimIndent()
        )

        // created_at and updated_at are INTEGER NOT NULL with no default, so every insert must
        // supply both. retry_count starts at 0 against max_retries, which defaults to 5.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS file_sync (
                id TEXT PRIMARY KEY,
                sync_id TEXT NOT NULL,
                note_id TEXT NOT NULL,
                item_id TEXT,
                file_key TEXT,
                file_id TEXT,
                note_version INTEGER,
                retry_count INTEGER NOT NULL DEFAULT 0,
                max_retries INTEGER NOT NULL DEFAULT 5,
                status TEXT NOT NULL DEFAULT 'pending',
                bytes_downloaded INTEGER NOT NULL DEFAULT 0,
                etag TEXT,
                last_modified TEXT,
                last_attempt_time INTEGER,
                version INTEGER NOT NULL DEFAULT 0,
                created_at INTEGER NOT NULL,
                updated_at INTEGER NOT NULL
            )
            """.trimIndent()
        )
        // Indexes for finding rows by status and by note.
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_file_sync_status ON file_sync(status)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_file_sync_note ON file_sync(note_id)")

        // remote_synced, force_pull and pending_push are 0/1 flags defaulting to 0. created_at and
        // updated_at are required integers with no default.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS note_sync (
                id TEXT PRIMARY KEY,
                note_id TEXT NOT NULL,
                remote_synced INTEGER NOT NULL DEFAULT 0,
                pending_file_count INTEGER NOT NULL DEFAULT 0,
                force_pull INTEGER NOT NULL DEFAULT 0,
                pending_push INTEGER NOT NULL DEFAULT 0,
                remote_status TEXT NOT NULL DEFAULT 'unknown',
                suppress_miss_count INTEGER NOT NULL DEFAULT 0,
                version INTEGER NOT NULL DEFAULT 0,
                created_at INTEGER NOT NULL,
                updated_at INTEGER NOT NULL
            )
            """.trimIndent()
        )
        // The pending_push index supports selecting notes flagged for pushing.
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_note_sync_note ON note_sync(note_id)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_note_sync_pending ON note_sync(pending_push)")

        // Same definition as upgrade step 12, which is a no-op once this has run.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS note_speakers (
                id TEXT PRIMARY KEY,
                note_id TEXT NOT NULL,
                speaker_label TEXT NOT NULL,
                contact_id TEXT,
                display_name TEXT,
                contact_name TEXT,
                resolved_name TEXT,
                updated_at TEXT
            )
            """.trimIndent()
        )
        // Index for finding speaker rows by note.
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_note_speakers_note ON note_speakers(note_id)")
    }

    /**
     * Each statement is caught on its own, so a table missing from an upgraded database makes only
     * its own index fail. The sync_ops index covers (status, created_at).
     */
    private fun createIndexes(db: SQLiteDatabase) {
        runCatching { db.execSQL("CREATE INDEX IF NOT EXISTS idx_chat_messages_note_conv ON chat_messages(note_id, conversation_id)") }
        runCatching { db.execSQL("CREATE INDEX IF NOT EXISTS idx_transcriptions_note ON transcriptions(note_id)") }
        runCatching { db.execSQL("CREATE INDEX IF NOT EXISTS idx_sync_ops_status ON sync_ops(status, created_at)") }
        runCatching { db.execSQL("CREATE INDEX IF NOT EXISTS idx_memos_note ON memos(note_id)") }
    }
}
