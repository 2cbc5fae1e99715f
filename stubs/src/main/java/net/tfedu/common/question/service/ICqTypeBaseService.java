// Stand-in for the remote question type service (net.tfedu).
package net.tfedu.common.question.service;

import java.util.List;

import net.tfedu.common.question.dto.CqTypeDto;

public interface ICqTypeBaseService {

    List<CqTypeDto> getByCodeList(List<String> codes);
}
