/*
 * Turns a key click into an edit. The view's string tag selects a command (done, backspace, shift,
 * a layout change, or a caret move); any other tag is a character. A character is added to the
 * keyboard's encrypted buffer and echoed to the text box and input box as plain or masked text.
 * What is shown depends on the options IS_ENCRYPT, IS_NEED_TEXTVIEW, IS_PASSWORD_NEED_SHOW and
 * IS_PLAINTEXT. When a character is shown briefly, a delay thread is stored in maskThread so the
 * next keystroke can cancel it first.
 */
package cn.dornezo.passguard;

import android.view.View;

/*按钮按下和点击逻辑处理*/
final class KeyboardClickListener implements View.OnClickListener 
{
    /*键盘对象*/
	PassGuardKeyboard keyboard;
	
    /*构造函数*/
	KeyboardClickListener(PassGuardKeyboard keyboard) 
	{
		this.keyboard = keyboard;
	}
	
    /*按钮点击事件*/
	@Override
	public final void onClick(View view) 
	{
		String str = (String) view.getTag();
		
        /*数字键盘按钮的标签去掉numpad前缀*/
		if (str.startsWith("numpad"))
	    {			
		    // Taking index 1 of the split keeps what follows the prefix: "numpad7" splits into ""
		    // and "7", leaving "7".
		    str = str.split("numpad")[1];
		}
		
        /*开启按钮按下动画时，逐个重置键盘上的按钮*/
		if( (Boolean) keyboard.getOption(KeyboardOption.IS_BUTTON_NEED_PRESS_ANIM) )
		{
		    // Every key is reset before the click is handled, which clears any pressed look left
		    // from the last tap.
		    for (int index = 0; index < keyboard.keyButtons.length; index++) 
		    {
			    keyboard.resetKeyButton( keyboard.keyButtons[index] );
		    }
		}
		
        /*根据按钮功能执行相应的处理逻辑*/
        /*确认按钮*/
		if ( str.equals("done") ) 
		{
			keyboard.onDone();
		} 
		/*空标签不处理*/
		else if( str.equals("") ){
		}
		/*退格按键*/
		else if (str.equals("backspace")) 
		{
			// The encrypted buffer loses its last character first, then the input box and, when it
			// is shown, the text box, so the buffer and the displays stay in step.
			keyboard.deleteLastEncrypted();
			keyboard.inputBox.deleteChar();
			
			if ( (Boolean) keyboard.getOption(KeyboardOption.IS_NEED_TEXTVIEW) ) 
			{
				keyboard.textBox.deleteChar();
			}
			
            /*同步输入框信息*/
            PassGuardEdit.synKeyboardInput(str);
		} 
		/*大小写切换*/
		else if (str.equals("shift")) 
		{
			// Without the qwerty layout, shift only flips the letter case and the isShift flag,
			// then returns.
			if( !keyboard.isQwerty ){
				keyboard.toggleLetterCase();
				keyboard.isShift = !keyboard.isShift;
				return;
			}
			
			// isCapsLock flips on every press. When it was set, the case is also toggled and
			// isShift is flipped back. Starting with isShift and isCapsLock both false, four
			// presses pass through (true,true), (true,false) and (false,true), then return to
			// (false,false).
			keyboard.isShift = !keyboard.isShift;
			keyboard.applyShift();
			if (keyboard.isCapsLock) {
				keyboard.toggleLetterCase();
				keyboard.isShift = !keyboard.isShift;
			}
			keyboard.isCapsLock = !keyboard.isCapsLock;

		}

        /*键盘换形态*/
		else if (str.equals("changeletter") || str.equals("changenumber") || str.equals("changespecial")) 
		{
			keyboard.changeLayout(str);
		} 
		
		/*光标左移*/
		else if (str.equals("left")) 
		{
			keyboard.textBox.moveLeft();
		} 
		
		/*光标右移*/
		else if (str.equals("right")) 
		{
			keyboard.textBox.moveRight();
		}
		
        /*如果都不是则表示输入的是字符键*/
		else 
		{
			/*根据配置输入正确内容*/
			if( keyboard.textBox.getText().length() < (Integer) keyboard.getOption(KeyboardOption.MAX_LENGTH) )
			{
				// A character passes only while textBox holds fewer than MAX_LENGTH characters and
				// isInputAllowed accepts it. For example, with MAX_LENGTH 6 a seventh character is
				// dropped.
				if (keyboard.isInputAllowed(str)) 
				{
					// In this branch the real character always goes to the encrypted buffer first;
					// the code below only decides what the boxes display.
					keyboard.appendEncrypted(str);

					/*打开了文本加密开关*/
					if ((Boolean) keyboard.getOption(KeyboardOption.IS_ENCRYPT))
					{
						/*打开了输入框开关*/
						if ((Boolean) keyboard.getOption(KeyboardOption.IS_NEED_TEXTVIEW)) 
						{
						    /*有密码可见开关和没有密码可见开关*/
							if (!(Boolean) keyboard.getOption(KeyboardOption.IS_PASSWORD_NEED_SHOW)) 
							{
								// Without visible-password mode, textBox only ever receives '*',
								// and inputBox shows the real character only when IS_PLAINTEXT is
								// set.
								keyboard.textBox.insertText("*");
								
								/*判断是不是要显示明文*/
								if ((Boolean) keyboard.getOption(KeyboardOption.IS_PLAINTEXT)) 
								{
									keyboard.inputBox.insertText(str);
								} 
								else 
								{
									keyboard.inputBox.insertText("*");
								}
								
								/*同步到加密框*/
								PassGuardEdit.synKeyboardInput("*");
							} 
							else 
							{
								// Any mask still pending from the previous key is cancelled before
								// the real character is shown. A new MaskDelayThread then masks
								// textBox 500 ms later.
								keyboard.cancelMaskThread();
								keyboard.textBox.insertText(str);
								keyboard.maskThread = new MaskDelayThread(this);
								keyboard.maskThread.start();
								
								if (!(Boolean) keyboard.getOption(KeyboardOption.IS_PLAINTEXT)) 
								{
									keyboard.inputBox.insertText("*");
								}
                                else 
								{
									keyboard.inputBox.insertText(str);
								}
							}
						/*没有输入框开关*/
						} 
						/*允许密码可见*/
						else if ((Boolean) keyboard.getOption(KeyboardOption.IS_PASSWORD_NEED_SHOW)) 
						{
						    /*先显示真实字符，延迟后再掩盖*/
							keyboard.cancelMaskThread();
							// With no text box, inputBox briefly shows the real character, and a
							// HideCharDelayThread masks it half a second later. maskThread holds
							// the single delay thread that cancelMaskThread can stop.
							keyboard.inputBox.insertText(str);
							keyboard.maskThread = new HideCharDelayThread(this);
							keyboard.maskThread.start();
						} else {
							if (!(Boolean) keyboard.getOption(KeyboardOption.IS_PLAINTEXT)) 
							{
								keyboard.inputBox.insertText("*");
							} 
							else 
							{
								keyboard.inputBox.insertText(str);
							}
						}
					} 
					/*设置不加密*/
					else 
					{
						if ((Boolean) keyboard.getOption(KeyboardOption.IS_NEED_TEXTVIEW)) { keyboard.textBox.insertText(str); }
						keyboard.inputBox.insertText(str);
						
						/*同步到加密框*/
						PassGuardEdit.synKeyboardInput(str);
					}
				}
			}
	
			/*打乱键盘按钮排序*/
			if( ((Integer) keyboard.getOption(KeyboardOption.IS_REORDER) & PassGuardKeyboard.REORDER_FLAG) != 0 ) {keyboard.reorderKeys();}
			// The IS_REORDER bit test above and this one-shot shift reset run for every character
			// key, including one rejected by the length or input check. A set isShift is cleared
			// and the case toggled back.
			if (keyboard.isShift) 
			{
				keyboard.isShift = !keyboard.isShift;
				keyboard.toggleLetterCase();
			}
		}
	}
}
