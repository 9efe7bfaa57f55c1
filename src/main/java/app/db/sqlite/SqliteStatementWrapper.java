package app.db.sqlite;

import N3.h_2;

import android.database.sqlite.SQLiteStatement;

public final class SqliteStatementWrapper extends h_2 implements M3.c_2 {

   /**
    * Kept as the typed SQLiteStatement so that b and f can call executeInsert and
    * executeUpdateDelete directly.
    */
   public final SQLiteStatement statement;

   public SqliteStatementWrapper(SQLiteStatement statement) {
      super(statement);
      this.statement = statement;
   }

   // Runs the statement as an insert and returns the new row id
   public final long b() {
      return this.statement.executeInsert();
   }

   // Runs the statement as an update or delete and returns the affected row count
   public final int f() {
      return this.statement.executeUpdateDelete();
   }
}
