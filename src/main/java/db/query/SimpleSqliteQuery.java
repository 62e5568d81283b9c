package db.query;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pairs SQL text with bind arguments. The one-argument constructor leaves args null.
 */
public final class SimpleSqliteQuery implements SupportSQLiteQuery {
    public final Object[] args;
    public final String query;

    @Override
    public final String getSql() {
        return this.query;
    }

    @Override
    public final void bindTo(SupportSQLiteProgram statement) {
        SimpleSQLiteQuery.bind(statement, this.args);
    }

    public SimpleSqliteQuery(String query, Object[] args) {
        Intrinsics.checkNotNullParameter(query, "query");
        this.query = query;
        this.args = args;
    }

    /**
     * No bind arguments are given, so args stays null.
     */
    public SimpleSqliteQuery(String query) {
        this(query, (Object[]) null);
        Intrinsics.checkNotNullParameter(query, "query");
    }

    @Override
    public final int getArgCount() {
        return this.args == null ? 0 : this.args.length;
    }
}
