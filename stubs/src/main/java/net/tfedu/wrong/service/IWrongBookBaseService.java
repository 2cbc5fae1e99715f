// Stand-in for the remote wrong-book service (net.tfedu).
package net.tfedu.wrong.service;

import com.we.core.db.page.Page;

import java.util.List;

import net.tfedu.wrong.dto.WrongBookDto;

public interface IWrongBookBaseService {

    List<WrongBookDto> listReleaseWrongs(long releaseId, Page page);
}
