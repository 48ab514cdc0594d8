/*
 * Tests how ConditionUtil renders where clauses, order by and limit into an SQL fragment, and
 * which values ConditionUtil.isEmpty treats as empty.
 */
package run.wj.commons.utils.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import org.junit.jupiter.api.Test;

class ConditionUtilTest {

    @Test
    void whereClause() {
        // Each clause's logic word goes before it and the first one is dropped, so "and" never
        // appears and "or" joins the two.
        assertEquals(" where  id  =  1  or  code  >  2 ", ConditionUtil.insT()
                .where("id", "=", "1", "and")
                .where("code", ">", "2", "or")
                .toString());

        // The two-argument where uses = and and and skips a blank value; a null ConditionWhere
        // adds nothing.
        ConditionUtil util = ConditionUtil.insT()
                .where("key", "value")
                .where("skipped", " ")
                .where(ConditionWhere.insT().k("name").setLink("like").v("'%a%'"))
                .where((ConditionWhere) null);
        util.setOrderBy("id desc");
        util.setLimit("10");
        // Order by and limit follow the where clauses.
        assertEquals(" where  key  =  value  and  name  like  '%a%'  order by id desc limit 10", util.toString());

        ConditionWhere noValue = ConditionWhere.insT().k("deleted_at").setLink("is null").v("").setLogic("");
        // A ConditionWhere with an empty value is still rendered, so an operator like "is null"
        // needs no value.
        assertEquals(" where  deleted_at  is null ", ConditionUtil.insT().where(noValue).toString());

        ConditionUtil empty = ConditionUtil.insT();
        empty.setLimit("5");
        // With no clauses, the where keyword is left out.
        assertEquals(" limit 5", empty.toString());
    }

    @Test
    void isEmpty() {
        assertTrue(ConditionUtil.isEmpty(null));
        assertTrue(ConditionUtil.isEmpty("  "));
        assertTrue(ConditionUtil.isEmpty(Collections.emptyList()));
        assertTrue(ConditionUtil.isEmpty(Collections.emptyMap()));
        assertTrue(ConditionUtil.isEmpty(new String[0]));
        assertFalse(ConditionUtil.isEmpty("a"));
        assertFalse(ConditionUtil.isEmpty(new int[] {1}));
        // Zero and a non-empty primitive array count as not empty.
        assertFalse(ConditionUtil.isEmpty(0));
    }
}
