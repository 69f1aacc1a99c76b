/*
 * Checks how SqlParser splits a WHERE clause into join conditions and everything else, and how
 * SqlStatement removes tables by name and reuses table aliases.
 */
package com.klg.jclass.datasource.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The SQL statement that the query builder edits: parsing the WHERE clause into joins and other
 * conditions, and adding and removing tables.
 */
public class SqlStatementTest {

    @Test
    public void whereClauseSplitsJoinsFromConditions() {
        // A.BRAND = B.BRAND compares columns of two tables and counts as the one join, while A.X =
        // 1 stays in the non-join clause.
        SqlParser last = new SqlParser("SELECT A.ID FROM A, B WHERE A.X = 1 AND A.BRAND = B.BRAND");
        assertEquals(1, last.getJoins().size());
        assertEquals("A.X = 1", last.getNonJoinWhereClause());

        // Only the equality between tables is counted as a join; A.SAL >= B.MIN names two tables
        // but stays a plain condition.
        SqlParser range = new SqlParser("SELECT A.ID FROM A, B WHERE A.ID = B.ID AND A.SAL >= B.MIN");
        assertEquals(1, range.getJoins().size());
        assertEquals("A.SAL >= B.MIN", range.getNonJoinWhereClause());
    }

    @Test
    public void removingTableKeepsOtherTables() {
        SqlStatement s = new SqlStatement();
        s.addColumn("TEMP.A");
        s.addColumn("EMP.B");
        s.addColumn("EMPLOYEE.C");
        s.addParameterColumn("EMPLOYEE.C");
        // EMP is a substring of both TEMP and EMPLOYEE, so the checks below catch a removal that
        // drops more than EMP.B or loses the EMPLOYEE.C = ? parameter condition.
        s.removeTable("EMP");
        assertTrue(s.getText(), s.getText().contains("TEMP.A"));
        assertTrue(s.getText(), s.getText().contains("EMPLOYEE.C = ?"));
        assertTrue(s.getText(), !s.getText().contains("EMP.B"));

        SqlStatement dept = new SqlStatement("SELECT DEPT.ID FROM DEPT");
        // DEPT is already taken by the parsed text, so the added copy gets DEPT1. Removing DEPT
        // then frees the bare alias, and the copy after that gets DEPT2 because DEPT1 is still in
        // use.
        assertEquals("DEPT1", dept.addTable("DEPT").getAlias());
        dept.removeTable("DEPT");
        assertEquals("DEPT", dept.addTable("DEPT").getAlias());
        assertEquals("DEPT2", dept.addTable("DEPT").getAlias());
    }
}
