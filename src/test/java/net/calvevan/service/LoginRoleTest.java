/*
 * Checks how getLoginRole turns a user's records in the login fixture into role entries, one
 * loginerInfor per role, and that finished statistics are filtered by user. records() reloads the
 * fixture before every test. roles() reduces a result to its role enums to keep the assertions
 * short.
 */
package net.calvevan.service;

import static java.util.stream.Collectors.toList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import net.calvevan.ContextSupport;
import net.calvevan.evaluate.dto.RecommandBaseDto;
import net.calvevan.service.bizEntity.loginerInfor;
import net.calvevan.service.enums.EvalEnum;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The login roles of a user (ILoginRole).
 */
class LoginRoleTest extends ContextSupport {

    @BeforeEach
    void records() {
        load("fixtures/evaluate-login.json");
    }

    private static List<EvalEnum> roles(long idUser) {
        return bean(ILoginRole.class).getLoginRole(idUser).stream().map(loginerInfor::getUserRole).collect(toList());
    }

    @Test
    void teacherWithClassesJudgingAndCreatingGetsThreeEntries() {
        // User 1 is expected as class teacher, judge and activity creator, in that order. Every
        // entry repeats the user's id and name, the judge entry lists activity 2 and the creator
        // entry lists activity 1.
        List<loginerInfor> list = bean(ILoginRole.class).getLoginRole(1);

        assertEquals(List.of(EvalEnum.ChargeTeacher_Enum, EvalEnum.Judge_Enum, EvalEnum.ActivityCreater_Enum),
                list.stream().map(loginerInfor::getUserRole).collect(toList()));
        assertEquals(List.of("1 张老师", "1 张老师", "1 张老师"), list.stream().map(e -> e.getIdUser() + " " + e.getUserName()).collect(toList()));
        assertEquals(List.of(2L), list.get(1).getEvaluaterDtoList().stream().map(e -> e.getFactiveId()).collect(toList()));
        assertEquals(List.of(1L), list.get(2).getActivityDtos().stream().map(e -> e.getId()).collect(toList()));
    }

    @Test
    void teacherWithoutClassesStaysTeacherAndSpecialistIsSpecial() {
        // User 5 has no classes and stays a plain teacher; user 4 is a specialist.
        assertEquals(List.of(EvalEnum.Teacher_Enum), roles(5));
        assertEquals(List.of(EvalEnum.Special_Enum), roles(4));
    }

    @Test
    void finishedStatisticsAreThoseOfTheUser() {
        // Of the finished recommendations, only id 3 belongs to user 1.
        assertEquals(List.of(3L), bean(ILoginRole.class).getFinshStatisticsEvaluate(1).stream().map(RecommandBaseDto::getId).collect(toList()));
    }

    @Test
    void userWithoutRoleFails() {
        // User 6 holds no role, so the call throws the asserted message instead of returning an
        // empty list.
        assertEquals("没有找到用户角色！", assertThrows(RuntimeException.class, () -> roles(6)).getMessage());
    }
}
