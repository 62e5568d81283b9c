package db.query;

import androidx.room.t_2;
import androidx.sqlite.db.SupportSQLiteQuery;

import d6.k_2;

import z4.j_2;

/**
 * Pairs SQL text with bind arguments. The one-argument constructor leaves args null.
 */
public final class SimpleSqliteQuery implements SupportSQLiteQuery {
    public final Object[] args;
    public final String query;

    @Override
    public final String a() {
        return this.query;
    }

    @Override
    public final void d(t_2 statement) {
        k_2.m(statement, this.args);
    }

    public SimpleSqliteQuery(String query, Object[] args) {
        j_2.l(query, "query");
        this.query = query;
        this.args = args;
    }

    /**
     * No bind arguments are given, so args stays null.
     */
    public SimpleSqliteQuery(String query) {
        this(query, (Object[]) null);
        j_2.l(query, "query");
    }
}
