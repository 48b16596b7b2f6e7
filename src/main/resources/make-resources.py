#!/usr/bin/python3
"""Makes the run-time resources the MIDlet loads, into the directory of this script.

Run: /usr/bin/python3 src/main/resources/make-resources.py
Needs PIL with FreeType (Debian: apt-get install python3-pil) and DejaVu Sans
(Debian: fonts-dejavu-core). Everything here is a plain placeholder: solid shapes in
distinct colours, string tables with the entries the code indexes, fonts rasterised
from DejaVu Sans under the names the styles use, and one-note MIDI tones.
"""
import os
import struct

from PIL import Image, ImageDraw, ImageFont

OUT = os.path.dirname(os.path.abspath(__file__))
FONTS = '/usr/share/fonts/truetype/dejavu/'
REGULAR = FONTS + 'DejaVuSans.ttf'
BOLD = FONTS + 'DejaVuSans-Bold.ttf'


def out(name):
    return os.path.join(OUT, name)


# ---------------------------------------------------------------- suite descriptor
def make_jad():
    with open(out('midlet.jad'), 'w', encoding='utf-8', newline='\n') as f:
        f.write('MIDlet-Name: Mobile Banking\n'
                'MIDlet-Version: 1.0.0\n'
                'MIDlet-Vendor: Mobile Banking Developers\n'
                'MIDlet-1: Mobile Banking, , ravi.sepah.SepahMIDlet\n'
                'MicroEdition-Profile: MIDP-2.0\n'
                'MicroEdition-Configuration: CLDC-1.1\n')


# ---------------------------------------------------------------- .loc string bundles
# Indices read through Strings.getString(int); the others are read by nothing.
LOC = {
    'en': {8: 'Cancel', 9: 'Clear', 14: 'Mark', 15: 'OK', 16: 'Options',
           17: 'Select', 19: 'ABC/abc', 20: 'Unmark'},
    'fa': {8: 'انصراف', 9: 'پاک کردن', 14: 'علامت زدن', 15: 'تایید', 16: 'منو',
           17: 'انتخاب', 19: 'تغییر حروف', 20: 'برداشتن علامت'},
}


def utf(s):
    b = s.encode('utf-8')  # DataInput.readUTF: no NUL or supplementary chars used here
    return struct.pack('>H', len(b)) + b


def make_loc(lang, table, decimal_separator='.'):
    n = 21
    data = struct.pack('>i', n) + b''.join(utf(table.get(i, '')) for i in range(n))
    data += struct.pack('>i', 0)  # code pairs: none (skipped by the loader)
    data += struct.pack('>i', 0)  # entry groups: none (skipped by the loader)
    data += utf('') + utf('')     # skipped header strings
    data += struct.pack('>HH', 0, 0)
    data += struct.pack('>H', ord(decimal_separator))  # Strings.decimalSeparator
    data += struct.pack('>HHHH', 0, 0, 0, 0)
    data += utf('')
    data += utf('')               # empty flag: no three further strings
    with open(out(lang + '.loc'), 'wb') as f:
        f.write(data)


# ---------------------------------------------------------------- bitmap fonts (.bmf)
def charset():
    r = lambda a, b: [chr(c) for c in range(a, b + 1)]
    cs = r(0x20, 0x7E) + ['×', '’', '…']
    cs += ['\u060C', '\u061B', '\u061F', '\u0640', '\u066A', '\u066B', '\u066C']
    cs += r(0x0621, 0x063A) + r(0x0641, 0x064A)          # basic Arabic letters
    cs += ['\u067E', '\u0686', '\u0698', '\u06A9', '\u06AF', '\u06CC']  # Persian letters
    cs += r(0x0660, 0x0669) + r(0x06F0, 0x06F9)          # Arabic-Indic and Persian digits
    cs += r(0xFB56, 0xFB59) + r(0xFB7A, 0xFB7D) + r(0xFB8A, 0xFB8B)  # peh, tcheh, jeh
    cs += r(0xFB8E, 0xFB95) + r(0xFBFC, 0xFBFF)          # keheh, gaf, farsi yeh
    cs += r(0xFE80, 0xFEFC)                              # letter forms and lam-alef
    return ''.join(cs)


# name -> (ttf, line height in pixels)
FONT_FILES = {
    'tahoma_10': (REGULAR, 10), 'tahoma_bold_10': (BOLD, 10),
    'tahoma_14': (REGULAR, 14), 'tahoma_bold_14': (BOLD, 14),
    'tehran_22': (REGULAR, 22), 'tehran_bold_22': (BOLD, 22), 'tehran_bold_18': (BOLD, 18),
}


def make_font(name, ttf, px):
    # BitmapFont.readFont: boolean caseSensitive, UTF charset, one byte advance per char,
    # then a PNG with the glyphs side by side (glyph i at the sum of the earlier advances).
    font = ImageFont.truetype(ttf, round(px / 1.164), layout_engine=ImageFont.Layout.BASIC)
    ascent, descent = font.getmetrics()
    cs = charset()
    advances = [max(1, round(font.getlength(c))) for c in cs]
    assert max(advances) < 128 and sum(advances) < 32768
    img = Image.new('RGBA', (sum(advances), ascent + descent), (0, 0, 0, 0))
    x = 0
    for c, a in zip(cs, advances):
        cell = Image.new('RGBA', (a, ascent + descent), (0, 0, 0, 0))
        ImageDraw.Draw(cell).text((0, 0), c, font=font, fill=(0, 0, 0, 255))
        img.paste(cell, (x, 0))
        x += a
    path = out(name + '.bmf')
    with open(path, 'wb') as f:
        f.write(b'\x01' + utf(cs) + bytes(advances))
        img.save(f, 'PNG', optimize=True)


# ---------------------------------------------------------------- placeholder images
def save(img, name):
    # A small palette PNG (1, 2 or 4 bits, alpha in tRNS) keeps the files tiny.
    colours = img.getcolors(16)
    if not colours:
        img.save(out(name), 'PNG', optimize=True)
        return
    colours = [c for _, c in colours]
    p = Image.new('P', img.size)
    p.putdata([colours.index(c) for c in img.getdata()])
    p.putpalette([v for c in colours for v in c[:3]])
    bits = 1 if len(colours) <= 2 else 2 if len(colours) <= 4 else 4
    p.save(out(name), 'PNG', optimize=True, bits=bits,
           transparency=bytes(c[3] for c in colours))


def shape(name, size, colour, kind='circle', word=None, word_colour='white'):
    w, h = size
    img = Image.new('RGBA', size, (0, 0, 0, 0))
    d = ImageDraw.Draw(img)
    if kind == 'circle':
        d.ellipse((0, 0, w - 1, h - 1), fill=colour)
    elif kind == 'square':
        d.rectangle((0, 0, w - 1, h - 1), fill=colour)
    elif kind == 'up':
        d.polygon([(w // 2, 0), (w - 1, h - 1), (0, h - 1)], fill=colour)
    elif kind == 'down':
        d.polygon([(0, 0), (w - 1, 0), (w // 2, h - 1)], fill=colour)
    if word:
        d.rectangle((0, 0, w - 1, h - 1), fill=colour)
        font = ImageFont.truetype(BOLD, h - 4)
        d.text((w // 2, h // 2), word, font=font, fill=word_colour, anchor='mm')
    save(img, name)


def hue(i, n):
    import colorsys
    r, g, b = colorsys.hsv_to_rgb((i + 0.5) / n, 0.75, 0.8)
    return (int(r * 255), int(g * 255), int(b * 255), 255)


MENU_ICONS = [
    # main menu (MainMenu)
    'account', 'card', 'log', 'setting', 'branch', 'atm', 'subsidy', 'currency', 'sheba',
    'service', 'inbox', 'help', 'us',
    # account and card menus (AccountMenu)
    'balance', 'bill', 'buy', 'search-tab', 'charge', 'last-charge', 'lost-card', 'pay',
    'credit', 'credit-details', 'credit-reports', 'cheque', 'number', 'change-pass',
    'change-pass-2', 'payee',
    # service categories (ServiceListScreen)
    'rialiServices', 'currencyServices', 'electronicServices', 'specialServices',
]

BLUE = (30, 80, 170, 255)
GREY = (170, 170, 170, 255)


def make_images():
    for prefix, k in (('m-', 1), ('l-', 2)):
        for i, n in enumerate(MENU_ICONS):
            if n == 'cheque':
                continue  # drawn below, also used as the cheque list icon
            shape(prefix + n + '.png', (48 * k, 48 * k), hue(i, len(MENU_ICONS)))
        shape(prefix + 'cheque.png', (48 * k, 48 * k), (0, 128, 128, 255), 'square')
        shape(prefix + 'icon-bg.png', (48 * k, 48 * k), (225, 232, 242, 255), 'square')
        # dialog icons (Dialogs.buildMessage)
        shape(prefix + 'confirm.png', (32 * k, 32 * k), (230, 160, 0, 255))
        shape(prefix + 'fail.png', (32 * k, 32 * k), (210, 30, 30, 255))
        shape(prefix + 'info.png', (32 * k, 32 * k), BLUE)
        shape(prefix + 'success.png', (32 * k, 32 * k), (20, 150, 50, 255))
        # list row icons
        shape(prefix + 'unread.png', (16 * k, 16 * k), (240, 120, 0, 255))
        shape(prefix + 'read.png', (16 * k, 16 * k), GREY)
        shape(prefix + 'select.png', (16 * k, 16 * k), BLUE)
        shape(prefix + 'help-info.png', (16 * k, 16 * k), BLUE)
        shape(prefix + 'description-info.png', (16 * k, 16 * k), GREY)
    # popup arrow and check marks, small/medium/large
    for prefix, k in (('s-', 1), ('m-', 1.5), ('l-', 3)):
        shape(prefix + 'arrow.png', (int(8 * k), int(5 * k)), BLUE, 'down')
        shape(prefix + 'checkBoxOn.png', (int(8 * k), int(8 * k)), (20, 150, 50, 255), 'square')
        shape(prefix + 'checkBoxOff.png', (int(8 * k), int(8 * k)), (200, 200, 200, 255), 'square')
    # transaction rows
    shape('credit.png', (12, 12), (20, 150, 50, 255), 'up')
    shape('debit.png', (12, 12), (210, 30, 30, 255), 'down')
    # keypad keys that have no text of their own
    shape('arrowtop.png', (34, 14), BLUE, word='Shift')
    shape('spacebar.png', (48, 14), BLUE, word='Space')
    shape('arrowleft.png', (28, 14), BLUE, word='Del')
    # about logo, splash backgrounds and logo
    shape('abdis-arm.png', (64, 64), (120, 60, 160, 255))
    shape('l-abdis-arm.png', (128, 128), (120, 60, 160, 255))
    navy = (31, 58, 110, 255)
    shape('splash.png', (240, 320), navy, 'square')
    shape('splash-l.png', (320, 240), navy, 'square')
    shape('l-splash.png', (480, 800), navy, 'square')
    shape('l-splash-l.png', (800, 480), navy, 'square')
    shape('l-splash-logo.png', (160, 160), (230, 190, 40, 255))


# ---------------------------------------------------------------- tones (.mid)
def make_midi(name, notes):
    # Standard MIDI file, format 0, one track, 96 ticks per quarter note.
    track = b'\x00\xC0\x00'  # piano
    for n in notes:
        track += b'\x00' + bytes([0x90, n, 100]) + b'\x60' + bytes([0x80, n, 0])
    track += b'\x00\xFF\x2F\x00'
    data = b'MThd' + struct.pack('>IHHH', 6, 0, 1, 96) + b'MTrk' + struct.pack('>I', len(track)) + track
    with open(out(name), 'wb') as f:
        f.write(data)


if __name__ == '__main__':
    make_jad()
    for lang, table in LOC.items():
        make_loc(lang, table)
    for name, (ttf, px) in FONT_FILES.items():
        make_font(name, ttf, px)
    make_images()
    make_midi('error.mid', [64, 60])
    make_midi('success.mid', [72, 76])
